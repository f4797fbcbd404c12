-- Tables that garvedor.server.connection.JDBCConnection and garvedor.server.radix name.
-- Each character is its CNS page (page_n) and its code as a number (number, e.g. 0x4463).

CREATE TABLE t_phonetic (page_n integer NOT NULL, number integer NOT NULL, p_content varchar(16) NOT NULL);
CREATE TABLE t_changjei (page_n integer NOT NULL, number integer NOT NULL, c_content varchar(16) NOT NULL);

CREATE TABLE t_cns_ime_master (
	name varchar(32) NOT NULL,
	displayname varchar(32) NOT NULL,
	id integer PRIMARY KEY,
	kb_id integer NOT NULL,
	show_index integer NOT NULL,
	tb_name varchar(32) NOT NULL,
	trigger integer NOT NULL
);
CREATE TABLE t_keyboard_master (id integer PRIMARY KEY, send_key varchar(16) NOT NULL);
CREATE TABLE t_keyboard_detail (kb_id integer NOT NULL, kb_key varchar(4) NOT NULL, root varchar(8) NOT NULL);

-- the table IME "Simple": its roots as the panel shows them
CREATE TABLE t_simple (page_n integer NOT NULL, number integer NOT NULL, content varchar(16) NOT NULL);
