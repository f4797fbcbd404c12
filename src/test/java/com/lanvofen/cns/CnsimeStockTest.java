/*
 * Hosts the stock applets and the IME test applet in an AppletHost whose code base is the web app,
 * presses their AWT buttons, types into the IME dialog with synthetic key events and reads back
 * the chosen words as CNS hex. pressFor queues its click with invokeLater before asking Gui.window
 * for the dialog, because a modal dialog holds the dispatching thread until it closes. The speech
 * tests add the port 80 connector before opening the applet.
 */
package com.lanvofen.cns;

import static garvedor.swing.Gui.*;
import static org.junit.Assert.*;

import appletstub.AppletHost;
import com.lanvofen.cnseditor.IMEInputAreaFrame;
import com.lanvofen.voicedialog.VoiceDialog;
import garvedor.server.WebApp;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The older IME dialog and the voice dialog from cnsimeStock, against the stand-in servers. */
public class CnsimeStockTest {
	static AppletHost open(Applet applet) throws Exception {
		// No page parameters are given; only the web app's base URL is passed as the code base.
		AppletHost host = new AppletHost(applet, new URL(WebApp.base()), new HashMap<String, String>());
		run(() -> host.open());
		return host;
	}

	/** Presses a button of the old event model later, since it opens a modal dialog, and waits for it. */
	static <T extends Window> T pressFor(Button button, Class<T> dialogClass) throws Exception {
		java.awt.EventQueue.invokeLater(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "")));
		return window(dialogClass);
	}

	static void key(Component c, int code, char ch) throws Exception {
		// Only a KEY_PRESSED event is sent, with no modifiers, so the dialog must act on the key
		// code and character carried by that single event.
		run(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, ch)));
	}

	static void keys(Component c, String typed) throws Exception {
		// getExtendedKeyCodeForChar supplies the key code and the character rides along as
		// keyChar, e.g. '/' gives VK_SLASH and ' ' gives VK_SPACE.
		for (char ch : typed.toCharArray())
			key(c, KeyEvent.getExtendedKeyCodeForChar(ch), ch);
	}

	static void paintsBeforeTheImeDialogOpens(Applet stock) throws Exception {
		// Paints into a throwaway 9 by 9 image before any button is pressed, so the applet's paint
		// must cope with no dialog having been opened yet.
		run(() -> stock.paint(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB).getGraphics()));
	}

	@Test
	public void imeDialogTypesSelectsRemovesAndHandsOverWords() throws Exception {
		cnsimeStock stock = new cnsimeStock();
		open(stock);
		paintsBeforeTheImeDialogOpens(stock);
		IMEInputAreaFrame ime = pressFor(stock.stock_rise, IMEInputAreaFrame.class);
		assertTrue(ime.getTitle().startsWith("1.注音"));
		run(() -> ime.paint(ime.getGraphics()));
		// After '5j/ ' the current word is 14463; the down arrow, a space and '2' then leave 42249
		// as the current word.
		keys(ime, "5j/ ");
		assertEquals("14463", ime.getCNSWord().CNSCodeHex5);
		key(ime, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		key(ime, KeyEvent.VK_SPACE, ' ');
		keys(ime, "2");
		assertEquals("42249", ime.getCNSWord().CNSCodeHex5);
		// The shot is filled white first, so the black pixel checked below can come only from what
		// the dialog paints.
		BufferedImage shot = new BufferedImage(ime.getWidth(), ime.getHeight(), BufferedImage.TYPE_INT_RGB);
		run(() -> {
			Graphics g = shot.getGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, shot.getWidth(), shot.getHeight());
			ime.paint(g);
		});
		// the placeholder glyph's top bar, drawn from /images/png/a4/8ea4a2c9.png at x 20, y 60
		assertEquals(Color.BLACK.getRGB(), shot.getRGB(32, 68));
		// once drawn, the glyph word calls for no further repaint of the dialog
		Thread.sleep(300);
		// The toolkit-wide listener sees every paint event, adds one only when the source is the
		// dialog, and is removed before the count is read.
		AtomicInteger paints = new AtomicInteger();
		AWTEventListener counter = e -> paints.addAndGet(e.getSource() == ime ? 1 : 0);
		Toolkit.getDefaultToolkit().addAWTEventListener(counter, AWTEvent.PAINT_EVENT_MASK);
		Thread.sleep(500);
		Toolkit.getDefaultToolkit().removeAWTEventListener(counter);
		assertEquals(0, paints.get());
		// 'b4' makes 1454a the current word and backspace removes it again, so a single word
		// remains in the list.
		keys(ime, "b4");
		assertEquals("1454a", ime.getCNSWord().CNSCodeHex5);
		key(ime, KeyEvent.VK_BACK_SPACE, '\b');
		assertEquals(1, ime.getCNSWords().size());
		keys(ime, "5j/ ");
		key(ime, KeyEvent.VK_ENTER, '\n');
		// Enter hands the words to the applet, which joins their CNS hex codes with '|' in list
		// order.
		assertEquals("42249|14463", stock.getCNSCodeHex5());
		// F1 switches the dialog to the next input method, whose number and name lead the title.
		key(ime, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
		assertTrue(ime.getTitle().startsWith("2.注音二"));
		run(() -> ime.setVisible(false));
	}

	@Test
	public void imeDialogKeysActOnceAndStayInTheCandidateList() throws Exception {
		AtomicInteger handed = new AtomicInteger();
		// The anonymous subclass counts calls to showCNSWords, so the final assertion proves Enter
		// handed the words over exactly once.
		com.lanvofen.cnseditor.testAppletIMEInputWindow applet = new com.lanvofen.cnseditor.testAppletIMEInputWindow() {
			public void showCNSWords(java.util.Vector words) {
				handed.incrementAndGet();
			}
		};
		open(applet);
		IMEInputAreaFrame ime = pressFor((Button) applet.getComponent(0), IMEInputAreaFrame.class);
		keys(ime, "5j/ ");
		key(ime, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		// the second page holds the last 3 of the 12 candidates
		key(ime, KeyEvent.VK_SPACE, ' ');
		run(() -> ime.paint(ime.getGraphics()));
		// Backspace, down and '0' on that page must neither leave the candidate list nor act
		// twice: afterwards the single word 14463 remains.
		key(ime, KeyEvent.VK_BACK_SPACE, '\b');
		key(ime, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		keys(ime, "0");
		assertEquals(1, ime.getCNSWords().size());
		assertEquals("14463", ime.getCNSWord().CNSCodeHex5);
		key(ime, KeyEvent.VK_ENTER, '\n');
		assertEquals(1, handed.get());
		run(() -> ime.setVisible(false));
	}

	@Test
	public void speechButtonListsTheEngineAndOkOpensTheAnsweredFile() throws Exception {
		// onPort80 adds its connector only once, so it stays for the rest of the run and later
		// calls are harmless.
		WebApp.onPort80();
		cnsimeStock stock = new cnsimeStock();
		AppletHost host = open(stock);
		// firstChoiceThenOk returns "1" here, and the first page the applet shows is open_end.jsp
		// with an mp3Url for the word.
		assertEquals("1", firstChoiceThenOk(pressFor(stock.stock_speech_test, VoiceDialog.class)));
		assertTrue(host.shownDocuments.get(0).toString(),
			host.shownDocuments.get(0).toString().startsWith("http://localhost/cnsime/mtts/open_end.jsp?mp3Url=e1v1w1-14d40_"));
	}

	@Test
	public void backupStockSpeechReachesTheStandIn() throws Exception {
		WebApp.onPort80();
		cnsimeStock_BK stock = new cnsimeStock_BK();
		AppletHost host = open(stock);
		paintsBeforeTheImeDialogOpens(stock);
		firstChoiceThenOk(pressFor(stock.stock_speech, VoiceDialog.class));
		assertTrue(host.shownDocuments.get(0).toString(), host.shownDocuments.get(0).toString().contains("mp3Url="));
	}

	@Test
	public void testAppletButtonOpensTheImeDialog() throws Exception {
		com.lanvofen.cnseditor.testAppletIMEInputWindow applet = new com.lanvofen.cnseditor.testAppletIMEInputWindow();
		open(applet);
		IMEInputAreaFrame ime = pressFor((Button) applet.getComponent(0), IMEInputAreaFrame.class);
		assertNotNull(ime);
		// The dialog's owner holds the applet as its first component, which ties the dialog to the
		// applet's own window.
		assertSame(applet, ime.getOwner().getComponent(0));
		run(() -> ime.setVisible(false));
	}
}
