package garvedor;

/**
 * 編碼標示類型。<br>
 * <br>
 * 可能的值有
 * <ul>
 *   <li><code>HEX</code></li>
 *   <li><code>TAG</code></li>
 *   <li><code>UTF8</code></li>
 *   <li><code>UTF16LE</code>（Little Endian）</li>
 *   <li><code>UTF16BE</code>（Big Endian）</li>
 * </ul>
 *
 */
public final class EncodingType {

	/**
	 * 常數值。
	 *
	 * <br>十六進位編碼標示文字。
	 */
	static public final String HEX = "HEX";

	/**
	 * 常數值。
	 *
	 * <br>標籤編碼標示文字。
	 */
	static public final String TAG = "TAG";

	/**
	 * 常數值。
	 *
	 * <br>UTF-8。
	 */
	static public final String UTF8 = "UTF8";

	/**
	 * 常數值。
	 *
	 * <br>UTF-16（Little Endian）。
	 */
	static public final String UTF16LE = "UTF16LE";

	/**
	 * 常數值。
	 *
	 * <br>UTF-16（Big Endian）。
	 */
	static public final String UTF16BE = "UTF16BE";

}
