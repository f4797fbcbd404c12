/*
 * Printable page for PrinterTools.main. On page 0 it draws a plain font string, then a CnsString
 * built from EUC hex codes through PrinterTools.Draw on the same baseline. Any other page reports
 * NO_SUCH_PAGE.
 */
package garvedor.tools;

import garvedor.CnsString;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

class TestPrint implements Printable {
    public TestPrint() {
    }

    public int print(Graphics g, PageFormat pf, int pageIndex) {
        CnsString s = new CnsString("8ea1e7c28ea4a2a88ea4a2c98ea1e7c5", "EUC", "HEX");
        // The print system keeps asking for pages until NO_SUCH_PAGE, so only index 0 is printed.
        if (pageIndex != 0)
            return NO_SUCH_PAGE;
        // Page coordinates start at the imageable area, which a printer does not clip.
        ((Graphics2D) g).translate(pf.getImageableX(), pf.getImageableY());
        g.setFont(new Font("細明體", Font.PLAIN, 24));
        g.drawString("測試", 20, 100);
        // Starts at x 80, to the right of the font text at x 20, on the same baseline of 100.
        PrinterTools.Draw(g, s, 80, 100);
        return PAGE_EXISTS;
    }
}
