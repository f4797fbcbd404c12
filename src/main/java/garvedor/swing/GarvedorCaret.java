package garvedor.swing;

import garvedor.Global;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

/**
 * 插入與覆寫模式的游標。<br>
 * In insert mode (Global._key_insert) it is a bar Global.DeafaultCaretInseertModeWidth wide; in
 * overwrite mode a block over the next character, except while a selection is being made
 * (isSelected) or at the end of the text, where the bar is drawn.
 */
public class GarvedorCaret extends DefaultCaret {
	private static final long serialVersionUID = 1L;

	/** Set by the mouse and key listeners while a selection is being made. */
	public boolean isSelected = false;

	public void paint(Graphics g) {
		if (!isVisible())
			return;
		JTextComponent c = getComponent();
		try {
			Rectangle r = c.modelToView(getDot());
			if (r == null)
				return;
			int w = Global.DeafaultCaretInseertModeWidth;
			if (!Global._key_insert && !isSelected && getDot() < c.getDocument().getLength()) {
				Rectangle next = c.modelToView(getDot() + 1);
				// the next character ends a line: cover to the component's right edge
				w = (next != null && next.y == r.y) ? next.x - r.x : c.getWidth() - r.x;
			}
			g.setColor(Global.DeafaultCaretColor);
			g.fillRect(r.x, r.y, w, r.height);
		} catch (BadLocationException e) {
		}
	}

	/**
	 * Repaints the whole line, which holds the caret in either mode.
	 */
	protected synchronized void damage(Rectangle r) {
		if (r == null)
			return;
		x = 0;
		y = r.y;
		width = getComponent().getWidth();
		height = r.height;
		repaint();
	}
}
