package garvedor;

/**
 * 在字元碼位位元組與其文字形式之間轉換。
 */
public interface Charset {

	/**
	 * Turns the bytes of one code point into its text.
	 */
	String encoding(byte[] data);

	/**
	 * Turns the first character of the text back into the bytes of its code point.
	 */
	byte[] decoding(String data);
}
