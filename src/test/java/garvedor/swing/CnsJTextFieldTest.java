package garvedor.swing;

import static garvedor.swing.Gui.*;
import static org.junit.Assert.*;

import garvedor.Global;
import garvedor.ime.CnsImePanel;
import garvedor.server.WebApp;

import java.awt.event.MouseEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class CnsJTextFieldTest {
	@BeforeClass
	public static void servers() throws Exception {
		Global.addRadixServer(WebApp.base() + "radixservlet");
		Global.addFontImageServer(WebApp.base() + "fontimageservlet");
	}

	private static String hex(CnsJTextField f) throws Exception {
		return onEdt(() -> f.getCnsText().toString("CNS", "HEX"));
	}

	/** The panel's cell: 0-2 titles, 3-22 radicals, 23-45 candidates, 46-68 pending characters. */
	private static CnsJLabel cell(CnsImePanel panel, int i) throws Exception {
		return onEdt(() -> (CnsJLabel) panel.getComponent(i));
	}

	@Test
	public void phoneticFromTheImeMenuByDigitClickAndPaging() throws Exception {
		CnsJTextField field = onEdt(() -> new CnsJTextField(20));
		show(field);
		click(field, MouseEvent.BUTTON3);
		button("注音").doClick();
		CnsImePanel panel = field.getIMEPanel();
		type(field, "5j/ ");
		assertEquals("<", cell(panel, 23).getText());
		assertEquals(">", cell(panel, 42).getText());
		type(field, ">");
		assertEquals(3, cell(panel, 27).getCnsText().charAt(0).getType());
		type(field, "<");
		click(cell(panel, 25), MouseEvent.BUTTON1);
		assertEquals("中", cell(panel, 46).getText());
		type(field, "5j/ >2");
		type(field, "\n");
		assertEquals("0001446300042249", hex(field));
	}
}
