package com.sixlegs.image.png;

import java.awt.image.BufferedImage;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Stand-in for the PNG decoder of com.sixlegs.image.png, which no registry serves in this package.
 * It has only what ImageHandler calls: the URL constructor, getEverything, and the ImageProducer
 * that Toolkit.createImage takes. The decoding is javax.imageio's.
 */
public class PngImage implements ImageProducer {
	private final URL url;
	private BufferedImage image;

	public PngImage(URL url) {
		this.url = url;
	}

	/**
	 * Reads and decodes the whole image; throws when it can't be read or is no image.
	 */
	public void getEverything() throws IOException {
		if (image != null)
			return;
		image = ImageIO.read(url);
		if (image == null)
			throw new IOException("no image at " + url);
	}

	private ImageProducer source() {
		try {
			getEverything();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return image.getSource();
	}

	public void addConsumer(ImageConsumer ic) {
		source().addConsumer(ic);
	}

	public boolean isConsumer(ImageConsumer ic) {
		return image != null && image.getSource().isConsumer(ic);
	}

	public void removeConsumer(ImageConsumer ic) {
		if (image != null)
			image.getSource().removeConsumer(ic);
	}

	public void startProduction(ImageConsumer ic) {
		source().startProduction(ic);
	}

	public void requestTopDownLeftRightResend(ImageConsumer ic) {
		source().requestTopDownLeftRightResend(ic);
	}
}
