/*
 * Points the global font image server at the web app's servlet and fetches glyph images through
 * CnsChar.getFontImage, and queries the servlet directly through IME.queryObject. The cache test
 * then aims the server at port 1, so its second image, in a new colour, can only come from the
 * cache. The finally block restores the server so later tests still reach the servlet.
 */
package garvedor.server;

import static org.junit.Assert.*;

import garvedor.CnsString;
import garvedor.Global;
import garvedor.IME;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** Glyph images through CnsChar.getFontImage from the font image servlet. */
public class FontImageServletTest {
	@Test
	public void cnsOnlyCharacterComesInSizeAndColourThenFromTheCache() throws Exception {
		Global.addFontImageServer(WebApp.base() + "fontimageservlet");
		garvedor.CnsChar ch = new CnsString("00042249", "CNS", "HEX").charAt(0);
		BufferedImage image = (BufferedImage) ch.getFontImage("細明體", 30, 20, Color.RED, 2);
		assertEquals(30, image.getWidth());
		assertEquals(20, image.getHeight());
		// The glyph's ink at (15, 3) takes the requested colour and the background pixel at (1, 1)
		// is 0, fully transparent.
		assertEquals(Color.RED.getRGB(), image.getRGB(15, 3));
		assertEquals(0, image.getRGB(1, 1));
		Global.addFontImageServer("http://localhost:1/fontimageservlet");
		try {
			Image cached = ch.getFontImage("細明體", 30, 20, Color.BLUE, 2);
			assertEquals(Color.BLUE.getRGB(), ((BufferedImage) cached).getRGB(15, 3));
		} finally {
			Global.addFontImageServer(WebApp.base() + "fontimageservlet");
		}
	}

	@Test
	public void familyWithNoFolderFallsBackToTheDefault() throws Exception {
		Global.addFontImageServer(WebApp.base() + "fontimageservlet");
		assertNotNull(new CnsString("00014463", "CNS", "HEX").charAt(0).getFontImage("NoSuchFamily", 24, 24, Color.BLACK, 2));
	}

	@Test
	public void eucHoldingParentFolderIsRefused() throws Exception {
		IME client = new IME();
		String url = WebApp.base() + "fontimageservlet?Width=24&EUC=";
		assertNotNull(client.queryObject(url + "8ea1c4e3"));
		// An EUC value holding ../ yields no object, and 30 more good queries must leave fewer
		// than 10 extra entries in /proc/self/fd, the process's open file descriptors.
		assertNull(client.queryObject(url + "8ea1/../../../WEB-INF/web"));
		int open = new java.io.File("/proc/self/fd").list().length;
		for (int i = 0; i < 30; i++)
			client.queryObject(url + "8ea1c4e3");
		assertTrue(new java.io.File("/proc/self/fd").list().length - open < 10);
	}
}
