/*
 * Turns encoded image bytes into BufferedImages, scales images to a given pixel size with a chosen
 * interpolation, recolours pixels through TransparentOP, and parses web colour strings.
 * createImage chains createBufferedImage(byte[]) into scaleImage. Both paths fall back to
 * createBufferedImage(Image), which paints a non-buffered image onto a new ARGB buffer.
 */
package garvedor.tools;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Create image auto support format
 *
 */
public class ImageTools {
    /*
     * Create image from byte array and scale it
     * @width   scale to width
     * @height  scale to height
     * @hints   Interpolation type
     */
    public static Image createImage(byte[] b, int width, int height,
                                    int hints) {
        return scaleImage(createBufferedImage(b), width, height, hints);
    }

    /**
     * assign image pixel color
     *
     * @param src         source image
     * @param transparent if true make image color to transparent
     * @param color       assign color
     * @return
     */
    public static Image AssignImageColor(BufferedImage src, boolean transparent, Color color) {
        TransparentOP op = new TransparentOP(color, transparent);
        BufferedImage bi = op.filter(src, null);
        return bi;
    }

    /*
     * create image from byte array ,auto support PNG or GIF
     */
    public static BufferedImage createBufferedImage(byte[] b) {
        // ImageIcon decodes the bytes through the AWT Toolkit and waits for loading, so the
        // formats accepted are whatever the toolkit can decode.
        Image image = new ImageIcon(b).getImage();
        return image instanceof BufferedImage ? (BufferedImage) image : createBufferedImage(image);
    }

    /*
     * create buffered image from image
     */
    public static BufferedImage createBufferedImage(Image src) {
        BufferedImage r;
        if (src == null)
            r = null;
        else if (src instanceof BufferedImage)
            r = (BufferedImage) src;
        else {
            // The buffer size is read from the image itself, so the image must have finished
            // loading; an unknown size of -1 is not a valid buffer size.
            r = new BufferedImage(src.getWidth(null), src.getHeight(null), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g2 = r.createGraphics();
            g2.drawImage(src, null, null);
            g2.dispose();
        }
        return r;
    }

    /*
     * Scaleto  image
     */
    public static Image scaleImage(Image source, int width, int height, int hints) {
        // The x and y factors are separate, so the aspect ratio is not kept; a 100x50 image scaled
        // to 200x200 gives xScale 2.0 and yScale 4.0.
        double xScale = (double) width / source.getWidth(null);
        double yScale = (double) height / source.getHeight(null);

        AffineTransform transform = AffineTransform.getScaleInstance(xScale, yScale);

        RenderingHints rHints;
        // A hints value of 2 selects nearest neighbour and 4 selects bilinear; any other value,
        // including 0, falls to bicubic.
        switch (hints) {
            case 2:     // nearest neighbor
                rHints = new RenderingHints(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            case 4:     // bilinear
                rHints = new RenderingHints(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            default:
                rHints = new RenderingHints(RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                break;
        }

        AffineTransformOp operation = new AffineTransformOp(transform, rHints);

        BufferedImage image = null;
        if (source instanceof BufferedImage)
            image = (BufferedImage) source;
        else
            image = createBufferedImage(source);
        // With a null destination, AffineTransformOp allocates the output image itself, sized to
        // the transformed bounds.
        BufferedImage output = operation.filter(image, null);

        return output;
    }

    /**
     * Expects "#" followed by six hex digits, with characters 1-2, 3-4 and 5-6 giving red, green
     * and blue; "#FF8000" gives 255, 128, 0. A short, null or non-hex string makes the catch
     * return black.
     */
    public static Color webColorToColor(String Color1) {
        int r = 0, g = 0, b = 0;

        try {
            r = Integer.parseInt(Color1.substring(1, 3), 16);
            g = Integer.parseInt(Color1.substring(3, 5), 16);
            b = Integer.parseInt(Color1.substring(5, 7), 16);
        } catch (Exception e) {
            // All three channels are reset, so a failure part-way through cannot leave red alone
            // set from an earlier successful parse.
            r = g = b = 0;
        }

        return new Color(r, g, b);
    }
}
