/*
 * Shows CNS text components, switches input methods by the right-click menu or Ctrl+Shift, types
 * keys and clicks IME panel cells through the Gui helpers, and checks the committed text as CNS
 * hex. Panel cells are read by component index, so the layout given in cell's comment must match
 * the panel. Set-up points the global radix and font image servers at the web app before any test
 * runs. The later tests cover length limits, overwrite mode, filters and the clipboard.
 */
package garvedor.swing;

import static garvedor.swing.Gui.*;
import static org.junit.Assert.*;

import garvedor.Global;
import garvedor.ime.CnsImePanel;
import garvedor.server.WebApp;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class CnsJTextFieldTest {
	@BeforeClass
	public static void servers() throws Exception {
		// Both servers are global and must be set before any component looks up candidates or
		// glyphs, hence @BeforeClass.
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
		// After '5j/ ' the candidate cells start with '<' at 23 and end with '>' at 42; clicking
		// '>' pages forward, where cell 27 holds a CNS-only character.
		assertEquals("<", cell(panel, 23).getText());
		assertEquals(">", cell(panel, 42).getText());
		click(cell(panel, 42), MouseEvent.BUTTON1);
		assertEquals(3, cell(panel, 27).getCnsText().charAt(0).getType());
		// '<' pages back and clicking cell 25 puts 中 in the first pending cell; '5j/ >2' then adds
		// 00042249 and Enter sends both.
		type(field, "<");
		click(cell(panel, 25), MouseEvent.BUTTON1);
		assertEquals("中", cell(panel, 46).getText());
		type(field, "5j/ >2");
		type(field, "\n");
		assertEquals("0001446300042249", hex(field));
	}

	@Test
	public void aClickIntoAFieldWithADefaultImeHandsTheKeysToThePanel() throws Exception {
		CnsJTextField field = onEdt(() -> new CnsJTextField(20));
		// With a default IME set, a plain left click shows the radix panel, and '5j/ 1' then Enter
		// commits 中.
		run(() -> field.setDefaultIme("注音"));
		frame(field);
		click(field, MouseEvent.BUTTON1);
		assertTrue(onEdt(() -> field.isRadixVisible()));
		focus(field);
		type(field, "5j/ 1\n");
		assertEquals("00014463", hex(field));
		// a menu closed with no choice leaves the keys with the IME
		click(field, MouseEvent.BUTTON3);
		// The right click opens the menu and the click on the root pane closes it without a
		// choice.
		click(javax.swing.SwingUtilities.getRootPane(field), MouseEvent.BUTTON1);
		type(field, "5j/ 1\n");
		assertEquals("0001446300014463", hex(field));
	}

	@Test
	public void aFullPendingRowIsSentBeforeTheNextCharacter() throws Exception {
		CnsJTextField field = onEdt(() -> new CnsJTextField(20));
		show(field);
		// One Ctrl+Shift turns on IME 0 from off, as the cycling test shows.
		press(field, KeyEvent.VK_SHIFT, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		// The pending cells 46-68 hold 23 characters, so the 24th commit of 中 arrives with the row
		// full; all 24 must still reach the field.
		for (int i = 0; i < 24; i++)
			type(field, "5j/ 1");
		type(field, "\n");
		assertEquals(24, onEdt(() -> field.getCnsText().length()).intValue());
		// A panel built directly on the field also has an IME font.
		assertNotNull(new CnsImePanel(field).getImeFont());
	}

	@Test
	public void changjeiKeysAndTheTableImeCommitTheirSingleMatch() throws Exception {
		CnsJTextField field = onEdt(() -> new CnsJTextField(20));
		show(field);
		click(field, MouseEvent.BUTTON3);
		button("倉頡").doClick();
		// 'lp ' in Changjei and 'ab;' in the table IME each have a single match, giving 00014d40
		// and 00014d7c.
		type(field, "lp \n");
		click(field, MouseEvent.BUTTON3);
		button("簡易").doClick();
		type(field, "ab;\n");
		assertEquals("00014d4000014d7c", hex(field));
	}

	@Test
	public void ctrlShiftCyclesEscapeClearsAndNoMatchShowsUntilTheNextKey() throws Exception {
		CnsJTextField field = onEdt(() -> new CnsJTextField(20));
		show(field);
		CnsImePanel panel = field.getIMEPanel();
		int ctrlShift = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
		// Each Ctrl+Shift moves to the next IME: the first press from off gives 0, four more reach
		// 4, the sixth turns the IME off (-1) and the seventh back on.
		press(field, KeyEvent.VK_SHIFT, ctrlShift);
		assertEquals(0, panel.getWorkingIme());
		assertEquals("注", cell(panel, 0).getText());
		for (int i = 1; i < 5; i++)
			press(field, KeyEvent.VK_SHIFT, ctrlShift);
		assertEquals(4, panel.getWorkingIme());
		press(field, KeyEvent.VK_SHIFT, ctrlShift);
		assertEquals(-1, panel.getWorkingIme());
		press(field, KeyEvent.VK_SHIFT, ctrlShift);
		type(field, "5j\u001b");
		assertEquals("", cell(panel, 3).getText());
		type(field, "11 ");
		assertEquals("無此字", cell(panel, 23).getText() + cell(panel, 24).getText() + cell(panel, 25).getText());
		type(field, "5");
		assertEquals("", cell(panel, 23).getText());
		assertEquals("ㄓ", cell(panel, 3).getText());
		assertEquals("", hex(field));
	}

	@Test
	public void textAreaAndPasswordFieldTakeACommittedCharacter() throws Exception {
		CnsJTextArea area = onEdt(() -> new CnsJTextArea(3, 20));
		show(area);
		press(area, KeyEvent.VK_SHIFT, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		type(area, "5j/ 1\n");
		assertEquals("00014463", onEdt(() -> area.getCnsText().toString("CNS", "HEX")));
		CnsJPasswordField password = onEdt(() -> new CnsJPasswordField(20));
		show(password);
		press(password, KeyEvent.VK_SHIFT, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		type(password, "5j/ >2\n");
		assertEquals("00042249", onEdt(() -> password.getCnsText().toString("CNS", "HEX")));
		// The password field echoes one * for its one committed character.
		assertEquals("*", onEdt(() -> new String(password.getPassword())));
	}

	@Test
	public void maxLengthFiltersOverwriteAndClipboard() throws Exception {
		CnsJTextField field = onEdt(() -> new CnsJTextField(20));
		show(field);
		// The fourth typed letter is dropped at length 3; Insert toggles the global overwrite mode
		// so 'x' replaces 'a', and the finally block toggles it back for the other tests.
		run(() -> field.setMaxLength(3));
		type(field, "abcd");
		assertEquals("abc", field.getText());
		run(() -> field.setCaretPosition(0));
		press(field, KeyEvent.VK_INSERT, 0);
		try {
			type(field, "x");
		} finally {
			press(field, KeyEvent.VK_INSERT, 0);
		}
		assertEquals("xbc", field.getText());
		run(() -> {
			// After setMaxLength(0) the field holds both characters, so the paste gives 61
			// followed by 00014463, and the '0' added to both sides only pads the comparison.
			field.setMaxLength(0);
			field.setText("a中");
			field.selectAll();
			field.copy();
		});
		CnsJTextField other = onEdt(() -> new CnsJTextField(20));
		run(() -> other.paste());
		assertEquals("61000144630", hex(other) + "0");
		run(() -> {
			// filterMultiBytes drops 中 and filterSingleByte drops b, whichever order the
			// characters come in.
			other.setFilterMultiBytes(true);
			other.setText("b中");
			field.setFilterSingleByte(true);
			field.setText("中b");
		});
		assertEquals("b", other.getText());
		assertEquals("00014463", hex(field));
		run(() -> other.setText("中b"));
		assertEquals("b", other.getText());
		// A CnsDocument that belongs to no component still accepts an insert.
		CnsDocument loose = new CnsDocument();
		loose.insertString(0, "a", null);
		assertEquals(1, loose.getLength());
		CnsJTextArea area = onEdt(() -> new CnsJTextArea(3, 20));
		run(() -> {
			// With filterNewLines and tab size 0, the newline turns into a space and the trailing
			// tab is gone, as asserted.
			area.setFilterNewLines(true);
			area.setTabSize(0);
			area.setText("a\nb\t");
		});
		assertEquals("a b", area.getText());
		// Text given to the constructor is not filtered, so the leading newline stays.
		CnsJTextArea lines = onEdt(() -> new CnsJTextArea("\nb"));
		assertEquals("\nb", lines.getText());
	}

	@Test
	public void plainDocumentsCutCopyAndPasteThroughTheClipboard() throws Exception {
		// With plain Swing documents, cut and paste still go through the clipboard, and a cut from
		// the non-editable area leaves its text in place.
		CnsJTextField field = onEdt(() -> new CnsJTextField(new javax.swing.text.PlainDocument(), "ab", 5));
		CnsJTextArea area = onEdt(() -> new CnsJTextArea(new javax.swing.text.PlainDocument(), "cd", 2, 5));
		run(() -> {
			field.selectAll();
			field.cut();
			area.selectAll();
			area.paste();
		});
		assertEquals("", field.getText());
		assertEquals("ab", area.getText());
		run(() -> {
			area.setEditable(false);
			area.selectAll();
			area.cut();
		});
		assertEquals("ab", area.getText());
	}
}
