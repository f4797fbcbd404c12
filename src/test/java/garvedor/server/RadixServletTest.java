/*
 * Runs IME lookups over HTTP against the web app's radix servlet and its seeded database. Covered
 * are the IME list with a table IME's send keys and radix map, and the four built-ins returned
 * when no server answers. Also covered are phonetic, Changjei, CNS, EUC and table-name
 * conversions, connection reuse in the JDBC pool, and InitSetup taking single-database keys.
 */
package garvedor.server;

import static org.junit.Assert.*;

import garvedor.CnsString;
import garvedor.IME;
import garvedor.server.connection.JDBCConnection;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** The radix servlet over HTTP, through the library's own client, with the seeded database. */
public class RadixServletTest {
	private static String hex(CnsString s) {
		return s.toString("CNS", "HEX");
	}

	@Test
	public void imeListComesFromTheDatabaseWithTheTableImesKeyboard() throws Exception {
		Vector list = new IME(WebApp.base() + "radixservlet").getImeList();
		// The fifth entry is the database's table IME t_simple; its radix_table maps keys to
		// roots, e.g. l to 中, four in all.
		assertEquals(5, list.size());
		Hashtable phonetic = (Hashtable) list.elementAt(0);
		assertEquals("Phonetic", phonetic.get("name"));
		assertEquals("注音", phonetic.get("display"));
		Hashtable table = (Hashtable) list.elementAt(4);
		assertEquals("簡易", table.get("display"));
		assertEquals("t_simple", table.get("tb_name"));
		assertEquals(" ;", table.get("sendkey"));
		Hashtable roots = (Hashtable) table.get("radix_table");
		assertEquals("中", roots.get("l"));
		assertEquals(4, roots.size());
	}

	@Test
	public void imeListFallsBackToTheFourBuiltInsWithNoServer() {
		// Nothing answers on port 1, so getImeList returns its four built-ins, with 倉頡 second.
		Vector list = new IME("http://localhost:1/radixservlet").getImeList();
		assertEquals(4, list.size());
		assertEquals("倉頡", ((Hashtable) list.elementAt(1)).get("display"));
	}

	@Test
	public void radixToStringForEachKindOfIme() throws Exception {
		IME ime = new IME(WebApp.base() + "radixservlet");
		CnsString zhong = ime.RadixToString("ㄓㄨㄥ", IME.Radix_Phonetic);
		// The 11 phonetic candidates put 中 first and end with a type 3, CNS-only character.
		assertEquals(11, zhong.length());
		assertEquals("中", zhong.substring(0, 1).toReplaceString());
		assertEquals(3, zhong.charAt(10).getType());
		assertEquals("0001446300014d40", hex(ime.RadixToString("l*", IME.Radix_Changjei)));
		assertEquals("00014d7c", hex(ime.RadixToString("ab", IME.Radix_Changjei)));
		assertEquals("00014463", hex(ime.RadixToString("00014463", IME.Radix_CNS)));
		assertEquals("00042249", hex(ime.RadixToString("8ea4a2c9", IME.Radix_EUC)));
		// A table name in place of an IME constant converts through that table: 中心 gives the
		// single character 00014d40.
		assertEquals("00014d40", hex(ime.RadixToString("中心", "t_simple")));
		// A reading with no match gives an empty CnsString, not null.
		assertEquals(0, ime.RadixToString("ㄅㄅㄅ", IME.Radix_Phonetic).length());
	}

	@Test
	public void sendKeyLookupsGiveTheirConnectionBackToTheImePool() throws Exception {
		// base() is called first so the web app is running before the pool is used.
		WebApp.base();
		for (int i = 0; i < 5; i++)
			JDBCConnection.querySendKey(1);
		// After five send-key lookups the pool still hands out an open connection, which is then
		// given back.
		java.sql.Connection conn = JDBCConnection.getConnection("ime_db");
		JDBCConnection.releaseConnection("ime_db", conn);
		assertFalse(conn.isClosed());
	}

	@Test
	public void initSetupTakesTheOldSingleDatabaseKeys() {
		Hashtable map = new Hashtable();
		map.put("jdbc_Driver", "org.postgresql.Driver");
		map.put("jdbc_Url", "jdbc:postgresql://localhost:5432/garvedor");
		map.put("jdbc_User", "garvedor");
		map.put("jdbc_Pwd", "garvedor");
		map.put("jdbc_CharSet", "UTF-8");
		map.put("font_Count", "1");
		map.put("font_Name1", "default");
		map.put("font_Path1", "src/main/webapp/images/png");
		// The old keys name one database; afterwards the pool reports UTF-8 and the Phonetic
		// converter, used directly, turns ㄒㄧㄣ into 00014540.
		InitSetup.init(map);
		assertEquals("UTF-8", JDBCConnection.getCharSet());
		assertEquals("00014540", hex(new garvedor.server.radix.Phonetic().RadixToString("ㄒㄧㄣ")));
	}
}
