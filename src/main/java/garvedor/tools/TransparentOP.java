package garvedor.tools;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Recolours a glyph image: its dark ink takes the given colour, in proportion to how dark each
 * pixel is. When transparent is true the light background becomes transparent; otherwise it keeps
 * its own colour.
 */
public class TransparentOP {
	private Color _color;
	private boolean _transparent;

	public TransparentOP(Color color, boolean transparent) {
		_color = color;
		_transparent = transparent;
	}

	/**
	 * A null dst makes a new ARGB image of the source's size.
	 */
	public BufferedImage filter(BufferedImage src, BufferedImage dst) {
		int w = src.getWidth();
		int h = src.getHeight();
		if (dst == null)
			dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				Color p = new Color(src.getRGB(x, y), true);
				// ink runs from 0 (white or clear) to 1 (opaque black)
				float ink = (765 - p.getRed() - p.getGreen() - p.getBlue()) / 765f * p.getAlpha() / 255f;
				Color c;
				if (_transparent)
					c = new Color(_color.getRed(), _color.getGreen(), _color.getBlue(),
						Math.round(ink * _color.getAlpha()));
				else
					c = new Color(mix(_color.getRed(), p.getRed(), ink), mix(_color.getGreen(), p.getGreen(), ink),
						mix(_color.getBlue(), p.getBlue(), ink), p.getAlpha());
				// a clear pixel is 0 in every channel, the value that PrinterTools.DrawCns skips
				dst.setRGB(x, y, c.getAlpha() == 0 ? 0 : c.getRGB());
			}
		}
		return dst;
	}

	private static int mix(int ink, int background, float amount) {
		return Math.round(ink * amount + background * (1 - amount));
	}
}
