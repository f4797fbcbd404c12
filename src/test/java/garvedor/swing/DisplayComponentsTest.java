/*
 * Checks that the Cns Swing components paint a CNS string in their foreground colour, counted as
 * exact INK pixels after each is shown in a frame. It then checks the combo box's data model, the
 * button UI factory, a button named by an Action and a plain-string label.
 */
package garvedor.swing;

import static garvedor.swing.Gui.*;
import static org.junit.Assert.*;

import garvedor.CnsString;
import garvedor.Global;
import garvedor.server.WebApp;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JComponent;

import org.junit.Test;

/** Each display component paints the glyph of a CNS-only character in its foreground colour. */
public class DisplayComponentsTest {
	private static final Color INK = new Color(200, 0, 120);

	/**
	 * The component is shown in a 500 by 200 frame first, so it has a non-zero size for the image
	 * that pixels paints into.
	 */
	private static int inkPixels(JComponent c) throws Exception {
		frame(c);
		run(() -> c.setForeground(INK));
		return pixels(c, INK);
	}

	@Test
	public void labelButtonListComboAndTablePaintTheGlyph() throws Exception {
		Global.addFontImageServer(WebApp.base() + "fontimageservlet");
		CnsString cs = new CnsString("00042249", "CNS", "HEX");
		Vector<Object> items = new Vector<Object>();
		items.add(cs);
		JComponent[] components = onEdt(() -> new JComponent[] {
			new CnsJLabel(cs), new CnsJButton(cs), new CnsJList(items),
			new CnsJComboBox(items), new CnsJTable(new Object[][] { { cs } }, new Object[] { "A" }) });
		run(() -> ((CnsJComboBox) components[3]).setSelectedIndex(0));
		for (JComponent c : components)
			assertTrue(c.getClass().getSimpleName(), inkPixels(c) > 20);
		assertSame(cs, ((CnsJComboBox) components[3]).getDataModel().getElementAt(0));
		CnsJComboBox cleared = onEdt(() -> new CnsJComboBox(items));
		// After setModel, getDataModel reports the new empty model rather than the items given to
		// the constructor.
		run(() -> cleared.setModel(new javax.swing.DefaultComboBoxModel()));
		assertEquals(0, cleared.getDataModel().getSize());
		assertTrue(garvedor.swing.garvedorUI.CnsButtonUI.createUI(components[1]) instanceof garvedor.swing.garvedorUI.CnsButtonUI);
		CnsJButton named = onEdt(() -> new CnsJButton(new javax.swing.AbstractAction("中") {
			public void actionPerformed(java.awt.event.ActionEvent e) {}
		}));
		assertEquals("中", named.getCnsText().toReplaceString());
		CnsJLabel plain = onEdt(() -> new CnsJLabel("ab"));
		assertTrue(inkPixels(plain) > 0);
	}
}
