package garvedor.tools;

import static org.junit.Assert.*;

import garvedor.Global;
import garvedor.server.WebApp;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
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

	/** Page 0 printed on an image, clipped to the imageable area as a printer clips it, or not. */
	private static BufferedImage print(PageFormat pf, boolean clipped) throws Exception {
		BufferedImage page = new BufferedImage(400, 250, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 400, 250);
		g.setColor(Color.BLUE);
		if (clipped)
			g.clip(new Rectangle2D.Double(pf.getImageableX(), pf.getImageableY(), pf.getImageableWidth(), pf.getImageableHeight()));
		assertEquals(Printable.NO_SUCH_PAGE, new TestPrint().print(g, pf, 1));
		assertEquals(0, count(page, 0, 400, Color.BLUE));
		assertEquals(Printable.PAGE_EXISTS, new TestPrint().print(g, pf, 0));
		return page;
	}

	@Test
	public void printsTheTextAndTheGlyphsOfItsCnsStringOnPageZeroOnlyInTheImageableArea() throws Exception {
		Global.addFontImageServer(WebApp.base() + "fontimageservlet");
		PageFormat pf = new PageFormat();
		BufferedImage page = print(pf, true);
		assertEquals(count(print(pf, false), 0, 400, Color.BLUE), count(page, 0, 400, Color.BLUE));
		int left = (int) pf.getImageableX();
		assertTrue(count(page, left + 20, left + 80, Color.BLUE) > 0);
		// the four characters of the CNS string, one after another from x 80; the one that Java's
		// charset can't map comes from its glyph image, or DrawCns would fail
		int[] columns = new int[400];
		for (int x = left + 80; x < 400; x++)
			columns[x] = count(page, x, x + 1, Color.BLUE);
		int runs = 0;
		for (int x = left + 81; x < 400; x++)
			if (columns[x] > 0 && columns[x - 1] == 0)
				runs++;
		assertTrue("characters drawn: " + runs, runs >= 4);
	}
}
