/*
 * Holds an image as plain width, height and ARGB pixel fields so it can pass through Java
 * serialization, which an AWT Image cannot. setImage grabs the pixels, and toImage rebuilds an
 * Image from them through MemoryImageSource.
 */
package garvedor.tools;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.Serializable;

/**
 * <p>Description: The class can serialize when image can change to serializable data </p>
 *
 */

public class SerializableImage implements Serializable {
    private static final long serialVersionUID = -6708064705913763820L;

    public SerializableImage() {
    }

    public boolean setImage(Image src) {
        // Sizes of -1 grab the whole image, and true forces the default RGB model, so getPixels
        // returns an int array.
        PixelGrabber grabber = new PixelGrabber(src, 0, 0, -1, -1, true);
        try {
            grabber.grabPixels();
        } catch (InterruptedException e) {
            // On interruption it returns false and keeps any pixel data from an earlier call.
            return false;
        }
        _data = (int[]) grabber.getPixels();
        if (_data == null)
            return false;

        _width = src.getWidth(null);
        _height = src.getHeight(null);

        return true;
    }

    public Image toImage() {
        Image img = Toolkit.getDefaultToolkit().createImage(
                new MemoryImageSource(_width, _height, _data, 0, _width));

        return img;
    }

    private int _width = 0;
    private int _height = 0;
    private int[] _data = null;
}
