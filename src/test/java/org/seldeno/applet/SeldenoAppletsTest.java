/*
 * Runs the org.seldeno applets in AppletHost with page parameters, their services pointed at the
 * running web app, and drives them through the Gui helpers. The tests cover IME typing, tagged
 * initial text, conversion, the default IME service URL, list and combo items, and the voice menu.
 * Some tests set or restore server settings shared through Global.
 */
package org.seldeno.applet;

import static garvedor.swing.Gui.*;
import static org.junit.Assert.*;

import appletstub.AppletHost;
import com.lanvofen.voicedialog.VoiceDialog;
import garvedor.Global;
import garvedor.server.WebApp;

import java.applet.Applet;
import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The org.seldeno applets in the host stand-in, against the web app and its stand-in services. */
public class SeldenoAppletsTest {
	/**
	 * A plain character followed by page and code tags for a second one; the tests expect getText
	 * to give this form back unchanged.
	 */
	static final String TAG = "中<page>04</page><code>2249</code>";

	/**
	 * Each parameter is split at its first '=', so "ConvertTarget=Big5" maps ConvertTarget to
	 * Big5, and a given IMEService replaces the preset one; the host is opened on the event
	 * thread, where init and start then run.
	 */
	static AppletHost open(Applet applet, String... parameters) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("IMEService", WebApp.base() + "radixservlet");
		for (String p : parameters)
			map.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
		AppletHost host = new AppletHost(applet, new URL(WebApp.base()), map);
		run(() -> host.open());
		return host;
	}

	/** Right click, 語音朗讀, then OK in the voice dialog; gives the first engine it lists. */
	static String speak(java.awt.Component c) throws Exception {
		click(c, MouseEvent.BUTTON3);
		javax.swing.AbstractButton voice = button("語音朗讀");
		// invokeLater is used rather than run, so the test thread doesn't wait for the click's
		// handling and can poll up to ten seconds for the dialog the click opens.
		SwingUtilities.invokeLater(() -> voice.doClick());
		return firstChoiceThenOk(window(VoiceDialog.class));
	}

	@Test
	public void textCommitsFromItsImePanelAndSetsAndGetsTagText() throws Exception {
		CNSJText text = new CNSJText();
		open(text);
		show(text.cnsJTextField);
		press(text.cnsJTextField, KeyEvent.VK_SHIFT, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		type(text.cnsJTextField, "5j/ 1\n");
		assertEquals("中", text.getText());
		text.setText(TAG);
		assertEquals(TAG, text.getText());
	}

	@Test
	public void initTextWithACnsOnlyCharacterGetsItsGlyph() throws Exception {
		// no font image server yet, as when the page has just loaded
		Global.addFontImageServer(null);
		CNSJText text = new CNSJText();
		open(text, "InitText=" + TAG, "FontSize=29");
		// The tagged character enters the document as U+FFFC, the placeholder a Swing document
		// holds for an embedded icon or component, not as text.
		assertEquals("中\ufffc", onEdt(() -> text.cnsJTextField.getDocument().getText(0, 2)));
		Global.addFontImageServer(null);
		CNSJTextarea area = new CNSJTextarea();
		open(area, "InitText=" + TAG, "FontSize=31");
		assertEquals("中\ufffc", onEdt(() -> area.cnsJTextArea.getDocument().getText(0, 2)));
	}

	@Test
	public void convertedTextAsBig5HoldsItOrNullWithNoService() throws Exception {
		CNSJTextarea area = new CNSJTextarea();
		// The tagged character comes back as the second character of the expected answer.
		open(area, "InitText=" + TAG, "ConvertService=" + WebApp.base() + "convertservice", "ConvertTarget=Big5");
		// each call of a script, one right after another, gets its answer
		for (int i = 0; i < 5; i++)
			assertEquals("中■", area.getConvertedText());
		CNSJLabel label = new CNSJLabel();
		open(label, "InitText=" + TAG, "ConvertService=http://localhost:1/convertservice", "ConvertTarget=Big5");
		assertNull(label.getConvertedText());
	}

	@Test
	public void imeServiceDefaultsToTheCodeBasesHostAndPort() throws Exception {
		// No IMEService parameter is given, so the radix server URL comes from the code base,
		// whose missing port is filled in as 80.
		AppletHost host = new AppletHost(new CNSJButton(), new URL("http://localhost/"), new HashMap<String, String>());
		run(() -> host.open());
		assertEquals("http://localhost:80/ws/services/InputMethodService?wsdl", Global.getRadixServer().getServerURL());
		// This is restored because Global is shared, and later tests type through the web app's
		// radix servlet.
		Global.addRadixServer(WebApp.base() + "radixservlet");
	}

	@Test
	public void listAndComboAddItemsAndGiveTheSelectedValue() throws Exception {
		String[] page = { "Count=1", "InitText0=中", "InitValue0=zhong", "ConvertService=" + WebApp.base() + "convertservice",
			"ConvertTarget=UTF-8" };
		CNSJList list = new CNSJList();
		open(list, page);
		run(() -> list.addSelectItem("日", "ri"));
		run(() -> list.cnsJList.setSelectedIndex(1));
		assertEquals(2, list.getCount());
		assertEquals("ri", list.getSelectedValue());
		assertEquals("日", list.getConvertedText());
		CNSJCombo combo = new CNSJCombo();
		open(combo, page);
		run(() -> combo.addSelectItem("日", "ri"));
		run(() -> combo.cnsJComboBox.setSelectedIndex(1));
		assertEquals(2, combo.getCount());
		assertEquals("ri", combo.getSelectedValue());
		assertEquals("日", combo.getConvertedText());
	}

	@Test
	public void voiceMenuListsTheEngineAndOkOpensTheAnsweredFile() throws Exception {
		CNSJText text = new CNSJText();
		String port = Integer.toString(new URL(WebApp.base()).getPort());
		AppletHost host = open(text, "InitText=中", "VoiceServer=localhost:" + port);
		assertEquals("1", speak(text.cnsJTextField));
		assertEquals("http://localhost:" + port + "/cnsime/mtts/open_end.jsp?mp3Url=e1v1w1-14463.mp3",
			host.shownDocuments.get(0).toString());
	}

	@Test
	public void comboShowsItsFirstItemAndKeepsTheChoiceAcrossAnAddedItem() throws Exception {
		CNSJCombo combo = new CNSJCombo();
		// #C80078 is red 200, green 0, blue 120, the colour that pixels counts exactly.
		open(combo, "Count=2", "InitText0=中", "InitValue0=zhong", "InitText1=忠", "InitValue1=x", "FontColor=#C80078");
		Color ink = new Color(0xC80078);
		run(() -> combo.cnsJComboBox.setFocusable(false));
		assertTrue(pixels(combo.cnsJComboBox, ink) > 20);
		run(() -> combo.cnsJComboBox.setSelectedIndex(1));
		run(() -> combo.addSelectItem("日", "ri"));
		// Adding an item keeps the chosen index 1, whose InitValue1 is x.
		assertEquals("x", combo.getSelectedValue());
		assertTrue(pixels(combo.cnsJComboBox, ink) > 20);
	}

	@Test
	public void comboSpeaksTheChosenItem() throws Exception {
		String port = Integer.toString(new URL(WebApp.base()).getPort());
		CNSJCombo combo = new CNSJCombo();
		// The second item is only the tagged part of TAG. The spoken file name ends in 42249,
		// which is page 04 and then code 2249 with the leading zero dropped.
		AppletHost host = open(combo, "Count=2", "InitText0=中", "InitText1=" + TAG.substring(1), "VoiceServer=localhost:" + port);
		run(() -> combo.cnsJComboBox.setSelectedIndex(1));
		speak(combo.cnsJComboBox);
		assertEquals("http://localhost:" + port + "/cnsime/mtts/open_end.jsp?mp3Url=e1v1w1-42249.mp3",
			host.shownDocuments.get(0).toString());
	}
}
