/*
 * Keyboard lookup tables for key input. rootTable maps the decimal text of an AWT virtual key code
 * to a lowercase letter or digit. keyboardPhoneticTable maps a typed character to a Bopomofo
 * symbol or tone mark. sendKeyTable lists the keys tested by isSendKey. All three start empty, so
 * the load methods must run before lookups find anything; lookups of absent keys return null or
 * false.
 */
package com.lanvofen.cnseditor;

import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;


public class KeyboardTable implements Serializable
{

	
	/**
	 * Keys are strings such as "65", not Integer codes, so callers must pass the code as decimal
	 * text.
	 */
	Hashtable rootTable=new Hashtable();
	Hashtable keyboardPhoneticTable=new Hashtable();
	Vector sendKeyTable=new Vector();
	
	/**
	 * Hashtable.get returns null for an unknown key and throws NullPointerException for a null
	 * key.
	 */
	public String getRoot(String _kb_key)
	{
		return (String)rootTable.get(_kb_key);
	}
	
	/**
	 * Uses the character itself as the key, so 'a' looks up "a".
	 */
	public String getRoot(char _kb_key)
	{
		return (String)rootTable.get(String.valueOf(_kb_key));
	}
	
	/**
	 * Vector.contains compares with equals, so only an exactly equal string matches.
	 */
	public boolean isSendKey(String _kb_key)
	{
		return sendKeyTable.contains(_kb_key);
	}
	public boolean isSendKey(char _kb_key)
	{
		return sendKeyTable.contains(String.valueOf(_kb_key));
	}
	
	void loadkeyboardTable()
	{
		// VK_1 to VK_9 are codes 49 to 57 and VK_A to VK_Z are 65 to 90, so key "65" yields "a".
		// There is no entry for VK_0.
		rootTable.put(String.valueOf(KeyEvent.VK_1), "1");
		rootTable.put(String.valueOf(KeyEvent.VK_2), "2");
		rootTable.put(String.valueOf(KeyEvent.VK_3), "3");
		rootTable.put(String.valueOf(KeyEvent.VK_4), "4");
		rootTable.put(String.valueOf(KeyEvent.VK_5), "5");
		rootTable.put(String.valueOf(KeyEvent.VK_6), "6");
		rootTable.put(String.valueOf(KeyEvent.VK_7), "7");
		rootTable.put(String.valueOf(KeyEvent.VK_8), "8");
		rootTable.put(String.valueOf(KeyEvent.VK_9), "9");
		
		rootTable.put(String.valueOf(KeyEvent.VK_A), "a");
		rootTable.put(String.valueOf(KeyEvent.VK_B), "b");
		rootTable.put(String.valueOf(KeyEvent.VK_C), "c");
		rootTable.put(String.valueOf(KeyEvent.VK_D), "d");
		rootTable.put(String.valueOf(KeyEvent.VK_E), "e");
		rootTable.put(String.valueOf(KeyEvent.VK_F), "f");
		rootTable.put(String.valueOf(KeyEvent.VK_G), "g");
		rootTable.put(String.valueOf(KeyEvent.VK_H), "h");
		rootTable.put(String.valueOf(KeyEvent.VK_I), "i");
		rootTable.put(String.valueOf(KeyEvent.VK_J), "j");
		rootTable.put(String.valueOf(KeyEvent.VK_K), "k");
		rootTable.put(String.valueOf(KeyEvent.VK_L), "l");
		rootTable.put(String.valueOf(KeyEvent.VK_M), "m");
		rootTable.put(String.valueOf(KeyEvent.VK_N), "n");
		rootTable.put(String.valueOf(KeyEvent.VK_O), "o");
		
		rootTable.put(String.valueOf(KeyEvent.VK_P), "p");
		rootTable.put(String.valueOf(KeyEvent.VK_Q), "q");
		rootTable.put(String.valueOf(KeyEvent.VK_R), "r");
		rootTable.put(String.valueOf(KeyEvent.VK_S), "s");
		rootTable.put(String.valueOf(KeyEvent.VK_T), "t");
		rootTable.put(String.valueOf(KeyEvent.VK_U), "u");
		rootTable.put(String.valueOf(KeyEvent.VK_V), "v");
		rootTable.put(String.valueOf(KeyEvent.VK_W), "w");
		rootTable.put(String.valueOf(KeyEvent.VK_X), "x");
		rootTable.put(String.valueOf(KeyEvent.VK_Y), "y");
		rootTable.put(String.valueOf(KeyEvent.VK_Z), "z");
	}
	
	void loadkeyboardPhoneticTable()
	{
		// Keys are the typed characters themselves. The digits 3, 4, 6 and 7 give tone marks and
		// the other keys give Bopomofo symbols. "0" is present here, though rootTable has no 0.
		keyboardPhoneticTable.put("/", "ㄥ");
		keyboardPhoneticTable.put("-", "ㄦ");
		keyboardPhoneticTable.put(".", "ㄡ");
		keyboardPhoneticTable.put(",", "ㄝ");
		keyboardPhoneticTable.put("0", "ㄢ");
		keyboardPhoneticTable.put(";", "ㄤ");
		keyboardPhoneticTable.put("1", "ㄅ");
		keyboardPhoneticTable.put("2", "ㄉ");
		keyboardPhoneticTable.put("3", "ˇ");
		keyboardPhoneticTable.put("4", "ˋ");
		keyboardPhoneticTable.put("5", "ㄓ");
		keyboardPhoneticTable.put("6", "ˊ");
		keyboardPhoneticTable.put("7", "˙");
		keyboardPhoneticTable.put("8", "ㄚ");
		keyboardPhoneticTable.put("9", "ㄞ");
		keyboardPhoneticTable.put("a", "ㄇ");
		keyboardPhoneticTable.put("b", "ㄖ");
		keyboardPhoneticTable.put("c", "ㄏ");
		keyboardPhoneticTable.put("d", "ㄎ");
		keyboardPhoneticTable.put("e", "ㄍ");
		keyboardPhoneticTable.put("f", "ㄑ");
		keyboardPhoneticTable.put("g", "ㄕ");
		keyboardPhoneticTable.put("h", "ㄘ");
		keyboardPhoneticTable.put("i", "ㄛ");
		keyboardPhoneticTable.put("j", "ㄨ");
		keyboardPhoneticTable.put("k", "ㄜ");
		keyboardPhoneticTable.put("l", "ㄠ");
		keyboardPhoneticTable.put("m", "ㄩ");
		keyboardPhoneticTable.put("n", "ㄙ");
		keyboardPhoneticTable.put("o", "ㄟ");
		keyboardPhoneticTable.put("p", "ㄣ");
		keyboardPhoneticTable.put("q", "ㄆ");
		keyboardPhoneticTable.put("r", "ㄐ");
		keyboardPhoneticTable.put("s", "ㄋ");
		keyboardPhoneticTable.put("t", "ㄔ");
		keyboardPhoneticTable.put("u", "ㄧ");
		keyboardPhoneticTable.put("v", "ㄒ");
		keyboardPhoneticTable.put("w", "ㄊ");
		keyboardPhoneticTable.put("x", "ㄌ");
		keyboardPhoneticTable.put("y", "ㄗ");
		keyboardPhoneticTable.put("z", "ㄈ");
	}
	
}
