/*
 * Checks TransparentOP on a two-pixel glyph: the black pixel takes the given colour, and the white
 * one becomes 0, fully transparent, when the flag is true, or stays white when it is false.
 */
package garvedor.tools;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TransparentOPTest {
	@Test
	public void inkTakesTheColourAndTheBackgroundClearsOrStays() {
		BufferedImage glyph = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		glyph.setRGB(0, 0, Color.BLACK.getRGB());
		glyph.setRGB(1, 0, Color.WHITE.getRGB());
		BufferedImage clear = new TransparentOP(Color.RED, true).filter(glyph, null);
		assertEquals(Color.RED.getRGB(), clear.getRGB(0, 0));
		assertEquals(0, clear.getRGB(1, 0));
		BufferedImage kept = new TransparentOP(Color.BLUE, false).filter(glyph, null);
		assertEquals(Color.BLUE.getRGB(), kept.getRGB(0, 0));
		assertEquals(Color.WHITE.getRGB(), kept.getRGB(1, 0));
	}
}
