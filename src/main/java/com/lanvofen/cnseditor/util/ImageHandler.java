/*
 * Loads images synchronously. Each blockingLoad first tries to decode the source as a PNG with the
 * PngImage library and falls back to the AWT toolkit when that gives null or throws. It then
 * blocks in waitForImage until loading ends. A single MediaTracker on a dummy component serves all
 * callers, and each wait takes its own id from a counter.
 */
package com.lanvofen.cnseditor.util;

import com.sixlegs.image.png.PngImage;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageHandler {
	/**
	 * MediaTracker requires a Component, so an empty anonymous subclass stands in for one that is
	 * never shown.
	 */
	private static final Component sComponent = new Component() {};
	private static final MediaTracker sTracker = new MediaTracker(sComponent);
	/**
	 * Guarded by the tracker's lock so that concurrent waits never share an id.
	 */
	private static int sID = 0;

	/**
	 * The PNG helpers catch their own failures and return null; the toolkit then reads the image.
	 */
	public static Image blockingLoad(String path) {
		Image image;
		try {
			image = getPngImage(path);
		} catch (Exception ex) {
			image = Toolkit.getDefaultToolkit().getImage(path);
		}
		if (image == null)
			image = Toolkit.getDefaultToolkit().getImage(path);
		if (waitForImage(image) == false)
			return null;
		return image;
	}

	public static Image blockingLoad(URL url) {
		Image image;
		try {
			image = getPngImage(url);
		} catch (Exception ex) {
			image = Toolkit.getDefaultToolkit().getImage(url);
		}
		if (image == null)
			image = Toolkit.getDefaultToolkit().getImage(url);
		if (waitForImage(image) == false)
			return null;
		return image;
	}

	/**
	 * A path that is not a valid URL gives null here, so blockingLoad passes it to the toolkit as
	 * a file name.
	 */
	private static Image getPngImage(String path) {
		try {
			return getPngImage(new URL(path));
		} catch (MalformedURLException e) {
		}
		return null;
	}

	private static Image getPngImage(URL url) {
		Image img_tmp = null;
		try {
			PngImage png = new PngImage(url);
			// Reads the whole PNG before the toolkit builds an image from the decoder.
			png.getEverything();
			img_tmp = Toolkit.getDefaultToolkit().createImage(png);
		} catch (Exception e) {
			System.err.println("[ex] png error reading " + e);
		}
		return img_tmp;
	}

	/**
	 * Waits until the image has loaded; false for a null image or one that failed to load.
	 */
	public static boolean waitForImage(Image image) {
		if (image == null)
			return false;
		int id;
		synchronized (sTracker) {
			id = sID++;
		}
		sTracker.addImage(image, id);
		try {
			sTracker.waitForID(id);
			return !sTracker.isErrorID(id);
		} catch (InterruptedException e) {
			return false;
		} finally {
			// Removes the entry whatever the outcome, so the shared tracker does not keep finished
			// images.
			sTracker.removeImage(image, id);
		}
	}
}
