package garvedor.ime;

/**
 * 按鍵與字根字串的對應。子類別填入 keymap 以自訂鍵盤。<br />
 * 
 */
public abstract class AbstractIme
implements ImeInterface{

	/**
	 * 字根對應表，以按鍵的字元碼為索引；未對應的按鍵為 null。
	 */
	protected String[] keymap;

	public AbstractIme(){
		// Length 0x7F holds keys 0x00..0x7E, matching the bound checked below.
		keymap = new String[0x7F];
	}

	/**
	 * 是否為合法的按鍵。
	 * @param c 按鍵
	 * @return 按鍵有對應的字根字串時為 true
	 */
	public boolean isValidRadix(char c){
		if(typedCharToRadixString(c) == null)
			return false;
		return true;
	}

	/**
	 * 返回鍵盤對應的字根字串。
	 * @param c 按鍵
	 * @return 對應的字根字串；超出範圍或未對應時為 null
	 */
	public String typedCharToRadixString(char c){
		// char is unsigned, so only the upper bound rejects anything.
		if(c < 0x00 || c > 0x7E) return null;
		return keymap[c];
	}

}
