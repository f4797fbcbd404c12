-- A small seed: a few characters with their Phonetic and Changjei radicals, the IME list and one
-- table IME. 4-2249 has no BMP character in Java's CNS11643 charset and is drawn from its glyph.

INSERT INTO t_phonetic (page_n, number, p_content) VALUES
	(1, x'4463'::int, 'ㄓㄨㄥ'), (1, x'4d40'::int, 'ㄓㄨㄥ'), (1, x'5c5c'::int, 'ㄓㄨㄥ'),
	(1, x'7a4c'::int, 'ㄓㄨㄥ'), (1, x'7574'::int, 'ㄓㄨㄥ'), (1, x'525b'::int, 'ㄓㄨㄥ'),
	(1, x'582f'::int, 'ㄓㄨㄥ'), (2, x'5f3c'::int, 'ㄓㄨㄥ'), (1, x'4a3a'::int, 'ㄓㄨㄥ'),
	(2, x'3235'::int, 'ㄓㄨㄥ'), (4, x'2249'::int, 'ㄓㄨㄥ'),
	(1, x'454a'::int, 'ㄖˋ'), (1, x'454c'::int, 'ㄩㄝˋ'), (1, x'4d7c'::int, 'ㄇㄧㄥˊ'),
	(1, x'4540'::int, 'ㄒㄧㄣ');

-- Changjei rows hold the typed keys
INSERT INTO t_changjei (page_n, number, c_content) VALUES
	(1, x'4463'::int, 'l'), (1, x'4d40'::int, 'lp'), (1, x'454a'::int, 'a'),
	(1, x'454c'::int, 'b'), (1, x'4d7c'::int, 'ab'), (1, x'4540'::int, 'p');

INSERT INTO t_cns_ime_master (name, displayname, id, kb_id, show_index, tb_name, trigger) VALUES
	('Phonetic', '注音', 1, 0, 1, '', 0),
	('Changjei', '倉頡', 2, 0, 2, '', 0),
	('CNS', 'CNS', 3, 0, 3, '', 0),
	('EUC', 'EUC', 4, 0, 4, '', 0),
	('Simple', '簡易', 5, 1, 5, 't_simple', 0);

INSERT INTO t_keyboard_master (id, send_key) VALUES (1, ';');
INSERT INTO t_keyboard_detail (kb_id, kb_key, root) VALUES
	(1, 'a', '日'), (1, 'b', '月'), (1, 'l', '中'), (1, 'p', '心');

INSERT INTO t_simple (page_n, number, content) VALUES
	(1, x'4463'::int, '中'), (1, x'4d40'::int, '中心'), (1, x'454a'::int, '日'),
	(1, x'454c'::int, '月'), (1, x'4d7c'::int, '日月'), (1, x'4540'::int, '心');
