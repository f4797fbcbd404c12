/*
 * Paints a CnsJButton by laying out its icon and text with the standard Swing label layout, then
 * drawing the text through a new CnsJLabel stamped by a CellRendererPane. The three layout
 * rectangles are static and are reset on each paint, so all instances share them and they hold
 * valid values only during one paint call. A pressed and armed button has its text shifted by one
 * pixel, and focus shows as a dotted frame five pixels inside the edges.
 */
package garvedor.swing.garvedorUI;

import garvedor.swing.CnsJButton;
import garvedor.swing.CnsJLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class CnsButtonUI extends BasicButtonUI {
	/**
	 * These are scratch rectangles reused by every paint call of every instance; paint overwrites
	 * them before use.
	 */
	private static Rectangle viewRect = new Rectangle();
	private static Rectangle textRect = new Rectangle();
	private static Rectangle iconRect = new Rectangle();

	/**
	 * Stamps the temporary label onto the button's graphics without adding it to the component
	 * tree.
	 */
	protected CellRendererPane rendererPane = new CellRendererPane();

	public static ComponentUI createUI(JComponent c)
	{
		return new CnsButtonUI();
	}

	public void paint(Graphics g, JComponent c)
	{
		// The cast means this UI can only paint a CnsJButton; any other button throws
		// ClassCastException here.
		CnsJButton b = (CnsJButton) c;
		ButtonModel model = b.getModel();

		FontMetrics fm = g.getFontMetrics();

		Insets i = c . getInsets();

		viewRect.x = i.left;
		viewRect.y = i.top;
		// The view area is the button bounds minus the insets. For example, width 100 with left 4
		// and right 6 gives x 4 and width 90.
		viewRect.width = b.getWidth() - (i.right + viewRect.x);
		viewRect.height = b.getHeight() - (i.bottom + viewRect.y);

		// These are zeroed so that layoutCompoundLabel fills them fresh and no values from the
		// previous paint remain.
		textRect.x = textRect.y = textRect.width = textRect.height = 0;
		iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

		Font f = c.getFont();
		g.setFont(f);

    //get the label text
		String text = SwingUtilities.layoutCompoundLabel(c, fm, b.getText(),
			b.getIcon(), b.getVerticalAlignment(), b.getHorizontalAlignment(),
			b.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewRect,
			iconRect, textRect, b.getText() == null ? 0 : b.getIconTextGap());

		clearTextShiftOffset();

		// Paint the pressed state, the icon and the text
		if (model.isArmed() && model.isPressed()) {
			paintButtonPressed(g, b);
		}

		if (b.getIcon() != null) {
			paintIcon(g, c, iconRect);
		}

		// The returned text only decides whether text is drawn; the label itself shows the
		// button's CnsText, not this string.
		if (text != null && !text.equals("")) {
			CnsJLabel jl = new CnsJLabel();
			jl.setFont(b.getFont());
			jl.setForeground(b.getForeground());
			jl.setBackground(b.getBackground());

			jl.setFont(b.getFont());
			jl.setEnabled(b.isEnabled());

			int shift = 0;
			// A one-pixel offset is used while the button is pressed and armed. viewRect is also
			// shifted, and it is passed to paintFocus below.
			shift = ((model.isPressed() & model.isArmed()) ? 1 : 0);
			viewRect.x += shift;
			viewRect.y += shift;

			jl.setCnsText(b.getCnsText());
			// One more pixel on both axes is added on top of the press shift.
			rendererPane.paintComponent(g, jl, b, textRect.x + shift + 1,
										textRect.y + 1 + shift,
										textRect.width, textRect.height, true);
		}

		if (b.isFocusPainted() && b.hasFocus()) {
			// paint UI specifics
			paintFocus(g, b, viewRect, textRect, iconRect);
		}
	}

	protected void paintFocus(Graphics g, AbstractButton b,
							  Rectangle viewRect, Rectangle textRect,
							  Rectangle iconRect)
	{
			// Draws single-pixel dots every two pixels on a frame inset by 5. The top and bottom
			// rows run from x=5 up to width-5, then the side columns run from y=7.
			int x,mx,my,y;
			mx=b.getWidth()-5;
			my=b.getHeight()-5;
			g.setColor(Color.black);
			for(x=5;x<mx;x=x+2) {
				g.drawLine(x,5,x,5);
				g.drawLine(x,my,x,my);
			}
			// The loop leaves x one step past the last dot, so stepping back puts the right column
			// on the last drawn x. For example, width 20 gives mx 15, dots at 5..13, and x ends at
			// 15, then goes back to 13.
			x=x-2;
			for(y=7;y<my;y=y+2) {
				g.drawLine(5,y,5,y);
				g.drawLine(x,y,x,y);
			}

  }

}
