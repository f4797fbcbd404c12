/*
 * An AWT event that carries one Chinese character, as a CnsChar, from an input method to its
 * listeners.
 */
package garvedor.ime.event;

import garvedor.CnsChar;

import java.awt.AWTEvent;

public class CnsInputMethodEvent
	extends AWTEvent {
	private static final long serialVersionUID = -5353937185421559446L;
	private CnsChar _ch; //輸入的中文字
	public CnsInputMethodEvent(Object source, CnsChar ch) {
		super(source,0);
		_ch=ch;
	}

	public CnsChar getChar() {
		return _ch;
	}

}
