/*
 * Writes real images to temporary files and loads them by file URL through
 * ImageHandler.blockingLoad. It checks that the call returns a fully sized PNG image, null for a
 * file that does not exist, and an image for an X bitmap. The temporary files are deleted on exit.
 */
package com.lanvofen.cnseditor.util;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageHandlerTest {
	@Test
	public void blockingLoadWaitsForARealPngAndGivesNullForAMissingOne() throws Exception {
		File png = File.createTempFile("word", ".png");
		png.deleteOnExit();
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
		Image image = ImageHandler.blockingLoad(png.toURI().toURL());
		assertNotNull(image);
		assertEquals(7, image.getWidth(null));
		assertEquals(5, image.getHeight(null));
		assertNull(ImageHandler.blockingLoad(new File(png.getParent(), "missing-word.png").toURI().toURL()));
		// an X bitmap: no PNG decoder reads it, the toolkit does
		File xbm = File.createTempFile("word", ".xbm");
		xbm.deleteOnExit();
		java.nio.file.Files.writeString(xbm.toPath(), "#define w_width 3\n#define w_height 4\nstatic char w_bits[] = {1,2,4,1};\n");
		assertEquals(3, ImageHandler.blockingLoad(xbm.toURI().toURL()).getWidth(null));
	}
}
