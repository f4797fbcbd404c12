package garvedor.swing.garvedorUI;

import garvedor.swing.CnsJLabel;
import garvedor.tools.PrinterTools;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI that lays the label out on its Swing text (the toReplaceString form) and draws its
 * CnsText there through PrinterTools.Draw, so characters the font can't show come from their
 * glyph images.
 */
public class CnsLabelUI extends BasicLabelUI {

	public static ComponentUI createUI(JComponent c) {
		return new CnsLabelUI();
	}

	protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
		g.setColor(l.getForeground());
		PrinterTools.Draw(g, ((CnsJLabel) l).getCnsText(), textX, textY);
	}

	protected void paintDisabledText(JLabel l, Graphics g, String s, int textX, int textY) {
		g.setColor(l.getBackground().darker());
		PrinterTools.Draw(g, ((CnsJLabel) l).getCnsText(), textX, textY);
	}
}
