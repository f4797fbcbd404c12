/*
 * Holds program-wide settings as static fields shared by all callers: the replacement character,
 * debug switches, server lists, a font cache and caret defaults. The radix server and font image
 * server address stay null until their add methods are called.
 */
package garvedor;

import garvedor.tools.CacheManager;

import java.awt.Color;
import java.util.Vector;

/**
 * 全域設定。<br>
 * <br>
 * 設定了替代字元、伺服器、快取管理員及其它設定。
 *
 */
public final class Global {
	static byte[] replace_character = new byte[]{(byte)0xA0,0x25};
	public static boolean IsDebug = true;
	public static boolean IsShowError = true;
	public static CnsChar ReplaceCharacter = new CnsChar(replace_character);
	public static Vector FontDataServer = new Vector();
	public static Vector RadixServer = new Vector();
	public static Vector ConvertorServer = new Vector();
	public static boolean _key_insert = true;
	public static CacheManager FontCache = new CacheManager();
	public static int TabSize = 8;
	public static int DeafaultCaretInseertModeWidth = 1;
	public static Color DeafaultCaretColor = new Color(0,0,0,100);
	private static IME radixServer = null;
	private static String fontImageServer = null;

	/**
	 * Replaces the single IME rather than adding to a list; the RadixServer vector is not touched
	 * here.
	 */
	public static void addRadixServer(String url) {
		radixServer = new IME(url);
	}

	public static IME getRadixServer() {
		return radixServer;
	}

	public static void addFontImageServer(String url) {
		fontImageServer = url;
	}

	public static String getFontImageServer() {
		return fontImageServer;
	}
}
