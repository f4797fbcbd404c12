package garvedor.tools;

import static org.junit.Assert.*;

import garvedor.Global;
import garvedor.server.WebApp;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.Test;

public class TestPrintTest {
	private static int count(BufferedImage image, int x0, int x1, Color color) {
		int n = 0;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = x0; x < x1; x++)
				if (image.getRGB(x, y) == color.getRGB())
					n++;
		return n;
	}

	@Test
	public void printsTheTextAndTheGlyphsOfItsCnsStringOnPageZeroOnly() throws Exception {
		Global.addFontImageServer(WebApp.base() + "fontimageservlet");
		BufferedImage page = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 300, 150);
		g.setColor(Color.BLUE);
		assertEquals(Printable.NO_SUCH_PAGE, new TestPrint().print(g, new PageFormat(), 1));
		assertEquals(0, count(page, 0, 300, Color.BLUE));
		assertEquals(Printable.PAGE_EXISTS, new TestPrint().print(g, new PageFormat(), 0));
		assertTrue(count(page, 20, 80, Color.BLUE) > 0);
		// the four characters of the CNS string, one after another from x 80; the one that Java's
		// charset can't map comes from its glyph image, or DrawCns would fail
		int[] columns = new int[300];
		for (int x = 80; x < 300; x++)
			columns[x] = count(page, x, x + 1, Color.BLUE);
		int runs = 0;
		for (int x = 81; x < 300; x++)
			if (columns[x] > 0 && columns[x - 1] == 0)
				runs++;
		assertTrue("characters drawn: " + runs, runs >= 4);
	}
}
