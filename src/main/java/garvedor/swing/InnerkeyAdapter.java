/*
 * Handles key presses on a text component. Insert flips the shared insert-mode flag, and the arrow
 * keys and other keys set or clear the custom caret's selection flag. Ctrl+Shift steps the IME
 * panel to the next input method, or turns input off after the last one.
 */
package garvedor.swing;

import garvedor.Global;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

class InnerkeyAdapter extends KeyAdapter {
	private JTextComponent _text;
	InnerkeyAdapter(JTextComponent adaptee) {
		_text = adaptee;
	}
	public void keyPressed(KeyEvent e)
	{
		int code = e.getKeyCode();
		int modify = e.getModifiers();
		if (code == KeyEvent.VK_INSERT) {//InsertKey
			// The flag lives in Global, so every component that reads it shares one insert mode;
			// the repaint redraws this component for the new mode.
			Global._key_insert = !Global._key_insert;
			_text.repaint();
		}
	    else if (code==KeyEvent.VK_RIGHT || code==KeyEvent.VK_LEFT) {
	      Caret c = _text.getCaret();
	      if (c instanceof GarvedorCaret) {
	        GarvedorCaret ac = (GarvedorCaret) c;
	        ac.isSelected = true;
	      }
	    }
		else if (code != KeyEvent.VK_SHIFT) {
			Caret c = _text.getCaret();
			if (c instanceof GarvedorCaret) {
				GarvedorCaret ac = (GarvedorCaret) c;
				ac.isSelected = false;
			}
		}
		//Ctrl+Shift cycles through the supported input methods
		if (modify == (KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK) && _text instanceof ImeInterface) {
			ImeInterface ime = (ImeInterface) _text;
			int wime = ime.getIMEPanel().getWorkingIme() + 1;
			// Past the last supported index the cycle wraps to -1, which is IME off. For example,
			// with 3 names index 2 becomes 3 and then -1, and -1 becomes 0 on the next press.
			if (wime >= ime.getIMEPanel().getSupportedImeNames().length) {
				wime = -1;
			}
			if (wime != -1) {
				ime.getIMEPanel().setWorkingIme(wime);
				int pos = Math.min(_text.getCaret().getMark(),
								   _text.getCaret().getDot()) *
					_text.getFont().getSize();
				ime.showRadixPopupMenu(_text, pos, _text.getHeight());
				// Only the step from off (-1) to 0 attaches the panel as a key listener; later
				// steps rely on the listener already registered.
				if (wime == 0) {
					_text.addKeyListener(ime.getIMEPanel());
				}
			}
			else {
				ime.getIMEPanel().setWorkingIme(-1);
				ime.setRadixVisible(false);
				_text.removeKeyListener(ime.getIMEPanel());
			}
			//consume the event
			e.consume();
		}
	}

}
