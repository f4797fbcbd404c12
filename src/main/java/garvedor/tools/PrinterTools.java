/*
 * Draws CnsString text onto AWT graphics one CnsChar at a time, moving an x position from left to
 * right. Every public Draw overload ends in the Graphics2D/double one, which adds xspace after
 * each character. A character is drawn as font text when its type and the current font allow it.
 * Otherwise DrawCns asks CnsChar.getFontImage for a rendered glyph and plots its non-zero pixels
 * as tiny strokes scaled to the font's cell. main registers the font and radix servers with Global
 * and prints the TestPrint page.
 */
package garvedor.tools;

import garvedor.CnsChar;
import garvedor.CnsString;
import garvedor.Global;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Enumeration;

public class PrinterTools {
    public PrinterTools() {
    }

    /*
     * Draw cns string to Graphics
     */
    public static void Draw(Graphics g, CnsString text, int x, int y) {
        Draw((Graphics2D) g, text, x, y, 0.0);
    }

    public static void Draw(Graphics g, CnsString text, int x, int y, int xspace) {
        Draw((Graphics2D) g, text, (double) x, (double) y, (double) xspace);
    }

    public static void Draw(Graphics2D g, CnsString text, double x, double y) {
        Draw(g, text, x, y, 0.0);
    }

    public static void Draw(Graphics2D g, CnsString text, double x, double y, double xspace) {
        Enumeration<CnsChar> e = text.elements();
        while (e.hasMoreElements()) {
            CnsChar ch = e.nextElement();
            // The per-character Draw returns the x after that character, so xspace is an extra
            // gap; two characters 24 wide drawn from x=80 with xspace 2 start at 80 and 106.
            x = Draw(g, ch, x, y);
            x += xspace;
        }
    }

    /*
     * This is one test example
     */
    public static void main(String[] args) {
        // set font server URL: the system property garvedor.server gives the web app's base address
        String server = System.getProperty("garvedor.server", "http://cns-server.example:8080/CNS_Swing3/");
        // The servlet addresses are made by appending names to the base, so the base must end with
        // "/".
        Global.addFontImageServer(server + "fontimageservlet");
        Global.addRadixServer(server + "radixservlet");
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPrintable(new TestPrint());
        // printDialog returns false when the user cancels, and then nothing is printed.
        if (pj.printDialog()) {
            try {
                pj.print();
            } catch (PrinterException ex) {
                System.out.println(ex);
            }
        }
    }

    /*
     * Protected method ,this method is for draw
     *
     * CnsChar in Graphics Object
     */
    protected static double Draw(Graphics2D g, CnsChar ch, double x, double y) {
        Font f = g.getFont();
        FontRenderContext rc = g.getFontRenderContext();
        // Type 1 is drawn as a plain string and type 3 as a glyph image. Type 2 is drawn as
        // UTF-16LE text when the font can show its first char, else as a glyph image. Any other
        // type leaves x unchanged.
        switch (ch.getType()) {
            case 1:     // ascii
                String s = new String(ch.getData());
                g.drawString(s, (float) x, (float) y);
                x += f.getStringBounds(s, rc).getWidth();
                break;
            case 2:     // radix
                try {
                    s = new String(ch.getData(), "UTF-16LE");
                    if (f.canDisplay(s.charAt(0))) {
                        g.drawString(s, (float) x, (float) y);
                        x += f.getStringBounds(s, rc).getWidth();
                    } else
                        x = DrawCns(g, ch, x, y);
                    // Returning here keeps a handled radix character from falling into case 3.
                    // When decoding throws, control drops through to case 3 and draws the glyph
                    // image instead.
                    return x;
                } catch (Exception e) {
                    // fall back to drawing it as a cns char
                }
            case 3:     // cns
                x = DrawCns(g, ch, x, y);
                break;
        }
        return x;
    }

    /*
     * Draw CnsChar
     */
    protected static double DrawCns(Graphics2D g, CnsChar ch, double x, double y) {
        Font f = g.getFont();
        String family = f.getFamily();
        Color color = g.getColor();
        FontRenderContext rc = g.getFontRenderContext();
        // The cell size comes from the replacement character measured in the current font, and
        // each glyph is fitted into that cell.
        Rectangle2D r = f.getStringBounds(Global.ReplaceCharacter.toReplaceChar(), rc);
        BufferedImage img;
        double width = r.getWidth();
        double height = r.getHeight();
        double divx = 5.0;        //cns font will enlarge 5 times
        double divy = 5.0;
        // When the cell is under 24 in either dimension, a fixed 24x24 glyph is requested and the
        // factor becomes 24/size. A cell 12 wide gives divx 2.0, so each image pixel spans half a
        // unit.
        if ((width < 24) || (height < 24)) {
            img = ImageTools.createBufferedImage(ch.getFontImage(family, 24, 24, color
                    , 2));
            divx = 24 / width;
            divy = 24 / height;
        } else
            img = ImageTools.createBufferedImage(ch.getFontImage(family, Math.round((float) (width * divx)),
                    Math.round((float) (height * divy)), color,
                    2));

        // A zero-length line is drawn as a single dot with the width of the current stroke.
        Line2D p2 = new Line2D.Float(0.0f, 0.0f, 0.0f, 0.0f);        //p2 draw container
        Stroke sktmp = g.getStroke();
        Color ctmp = g.getColor();
        // The pen is slightly smaller than one image pixel in page units, so neighbouring dots
        // almost touch without overlapping.
        g.setStroke(new BasicStroke(0.95f / (float) divx));
        int wb = img.getWidth(null), hb = img.getHeight(null);        //create image width and height
        int h, w, c;
        double dx, dy;
        for (h = 0; h < hb; h++) {
            for (w = 0; w < wb; w++) {
                c = img.getRGB(w, h);
                // Pixels equal to 0 are skipped. new Color(c) takes only the RGB bits, so any
                // other pixel is drawn opaque.
                if (c != 0) {
                    g.setColor(new Color(c));
                    dx = x + w / divx;
                    // y is the text baseline, so the glyph's top row is placed three quarters of
                    // the cell height above it.
                    dy = y - height * 3 / 4 + h / divy;
                    p2.setLine(dx, dy, dx, dy);
                    g.draw(p2);
                }
            }
        }
        // The caller's stroke and colour are restored, so later drawing on the same Graphics is
        // not affected.
        g.setStroke(sktmp);
        g.setColor(ctmp);
        // The position moves on by the cell width whatever the image size, which keeps glyph
        // characters in step with font-drawn ones.
        x += width;
        return x;
    }
}
