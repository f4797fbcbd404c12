/*
 * Opens each CNS applet with page-style name=value parameters, then reads back through its getters
 * and setters and its inner Swing component (_text, _button, _list, _table). Together the tests
 * cover text, code and encoding types, filters, length limits, list and combo items, table cells,
 * borders, colours and fonts. TAG is the three-character string that CnsStringTest uses, written
 * in CNS tag form.
 */
package garvedor.applet;

import static garvedor.swing.Gui.*;
import static org.junit.Assert.*;

import appletstub.AppletHost;
import garvedor.CnsString;
import garvedor.server.WebApp;

import java.applet.Applet;
import java.awt.Color;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.border.LineBorder;

import org.junit.Test;

/** Each applet in the host stand-in, configured by page parameters and driven as a page script. */
public class AppletsTest {
	static final String TAG = "A中<page>04</page><code>2249</code>";

	/** Opens the applet in the host stand-in with name=value parameters, code base the web app. */
	static <T extends Applet> T open(T applet, String... parameters) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (String p : parameters)
			map.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
		URL base = new URL(WebApp.base());
		run(() -> new AppletHost(applet, base, map).open());
		return applet;
	}

	@Test
	public void textAndTextareaReadAndWriteTheirCodeTypes() throws Exception {
		CNSJText text = open(new CNSJText(), "InitText=" + TAG, "EncodingType=TAG");
		assertEquals(TAG, text.getText());
		// substring(2) drops the letter's hex 41, leaving 中 and the CNS-only character.
		assertEquals("0001446300042249", text._text.getCnsText().toString("CNS", "HEX").substring(2));
		String utf8 = new CnsString(TAG, "CNS", "TAG").toString("EUC", "UTF8");
		// With TargetCodeType=utf8_euc the area takes UTF8 text in EUC code and getText gives back
		// the same string.
		CNSJTextarea area = open(new CNSJTextarea(), "InitText=" + utf8, "TargetCodeType=utf8_euc");
		assertEquals(utf8, area.getText());
		assertEquals(TAG, area._text.getCnsText().toString("CNS", "TAG"));
		// hex_cns does the same for CNS hex, so the hex given is returned unchanged.
		CNSJText hex = open(new CNSJText(), "InitText=410001446300042249", "TargetCodeType=hex_cns");
		assertEquals("410001446300042249", hex.getText());
	}

	@Test
	public void modeMaxLengthAndDefaultIme() throws Exception {
		// MaxLength=2 cuts the hex text 616263 (abc) to ab, Mode=helf sets the document's
		// filterMultiBytes property, and DefaultIME=倉頡 makes IME index 1 the working one.
		CNSJText half = open(new CNSJText(), "Mode=helf", "MaxLength=2", "InitText=616263", "DefaultIME=倉頡");
		assertEquals(Boolean.TRUE, half._text.getDocument().getProperty("filterMultiBytes"));
		assertEquals("ab", half._text.getText());
		assertEquals(1, half._text.getIMEPanel().getWorkingIme());
		CNSJTextarea full = open(new CNSJTextarea(), "Mode=full");
		assertEquals(Boolean.TRUE, full._text.getDocument().getProperty("filterSingleByte"));
		assertNull(full._text.getDocument().getProperty("filterMultiBytes"));
		// A MaxLength that is not a number leaves the applet with no components at all.
		CNSJText malformed = open(new CNSJText(), "MaxLength=two");
		assertEquals(0, malformed.getComponentCount());
	}

	@Test
	public void passwordLabelAndButtonShowAndReplaceTheirText() throws Exception {
		CNSJPassword password = open(new CNSJPassword(), "InitText=" + TAG, "EncodingType=TAG");
		assertEquals(TAG, password.getText());
		CNSJLabel label = open(new CNSJLabel(), "InitText=" + TAG, "EncodingType=TAG");
		assertEquals(TAG, label.getText());
		// getText returns what setText was given, while the button's HEX text 00014463 is shown on
		// screen as 中.
		label.setText("B");
		assertEquals("B", label.getText());
		CNSJButton button = open(new CNSJButton(), "InitText=00014463", "EncodingType=HEX");
		assertEquals("中", button._button.getText());
		button.setText("00042249");
		assertEquals("00042249", button.getText());
	}

	@Test
	public void listAndComboItemsValuesAndSelection() throws Exception {
		String[] page = { "Count=2", "InitText0=00014463", "InitValue0=zhong", "InitText1=0001454a", "EncodingType=HEX" };
		CNSJList list = open(new CNSJList(), page);
		// The first item is selected on open and getSelectedValue returns its InitValue; an item
		// without one, like item 1, returns its text instead.
		assertEquals("zhong", list.getSelectedValue());
		list.addSelectItem("0001454c", "00014540");
		assertEquals(3, list.getCount());
		run(() -> list._list.setSelectedIndex(2));
		assertEquals("00014540", list.getSelectedValue());
		run(() -> list._list.setSelectedIndex(1));
		assertEquals("0001454a", list.getSelectedValue());
		CNSJCombo combo = open(new CNSJCombo(), page);
		assertEquals("zhong", combo.getSelectedValue());
		run(() -> combo.addSelectItem("0001454c", "00014540"));
		assertEquals(3, combo.getCount());
		run(() -> combo._list.setSelectedIndex(2));
		assertEquals("00014540", combo.getSelectedValue());
	}

	@Test
	public void tableCellsFromTheirParameters() throws Exception {
		// The table is sized from RowCount and ColumnCount, and each InitTextR<row>C<col> becomes
		// a CnsString in the data model.
		CNSJTable table = open(new CNSJTable(), "RowCount=2", "ColumnCount=2", "InitTextR0C0=00014463",
			"InitTextR1C1=00042249", "EncodingType=HEX");
		assertEquals(2, table._table.getRowCount());
		assertEquals("00014463", ((CnsString) table._table.getDataModel().getValueAt(0, 0)).toString("CNS", "HEX"));
		assertEquals("00042249", ((CnsString) table._table.getDataModel().getValueAt(1, 1)).toString("CNS", "HEX"));
	}

	@Test
	public void borderColourAndFontParametersReachTheComponent() throws Exception {
		// Colours are given as #RRGGBB, FontType=2 selects 標楷體, and Enabled=false disables the
		// inner field.
		CNSJText text = open(new CNSJText(), "BorderStyle=line", "BorderColor=#FF0000", "FontColor=#00FF00",
			"BGColor=#0000FF", "FontSize=30", "FontType=2", "Enabled=false");
		assertEquals(Color.RED, ((LineBorder) text._text.getBorder()).getLineColor());
		assertEquals(Color.GREEN, text._text.getForeground());
		assertEquals(Color.BLUE, text._text.getBackground());
		assertEquals(30, text._text.getFont().getSize());
		assertEquals("標楷體", text._text.getFont().getName());
		assertFalse(text._text.isEnabled());
	}
}
