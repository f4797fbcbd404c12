package garvedor;

/**
 * 編碼類型。<br>
 * <br>
 * 可能的值有
 * <ul>
 *   <li><code>CNS</code></li>
 *   <li><code>EUC</code></li>
 * </ul>
 *
 */
public final class CodeType{
	/**
	 * 常數值。
	 * <br>CNS 內碼。
	 */
	public final static String CNS = "CNS";

	/**
	 * 常數值。
	 * <br>EUC 內碼。
	 */
	public final static String EUC ="EUC";
}
