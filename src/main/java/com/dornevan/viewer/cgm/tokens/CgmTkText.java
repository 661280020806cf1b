package com.dornevan.viewer.cgm.tokens;

import com.dornevan.viewer.cgm.CgmText;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;

/**
 * TEXT: a point, a final/not final flag and the string, drawn with the current text attributes.
 */
public class CgmTkText extends CgmToken {
    protected double x, y;
    protected double extW, extH;
    protected int flag;
    protected String text;
    private Rectangle location;

    public void extractParameters() {
        x = readVdc();
        y = readVdc();
        readFlagAndText();
        // The box is found at parse time with the font and height current then, not those at draw
        // time.
        locate(x, y);
    }

    protected void readFlagAndText() {
        flag = readEnum("1FINAL 0NOTFINAL", 1);
        text = readString();
    }

    /**
     * The box of the text in VDC at parse time: origin x,y, the width of the string in the
     * current font and the character height.
     */
    protected void locate(double x0, double y0) {
        // A positive extent, as from RESTRICTED TEXT, takes the place of the measured size.
        double h = extH > 0 ? extH : cgmDocument.getCharHeight();
        double w = extW;
        if (w <= 0) {
            Font f = cgmDocument.getFont().deriveFont((float) h);
            // The string is measured with antialiasing and fractional metrics on, in VDC units.
            w = f.getStringBounds(text, new FontRenderContext(null, true, true)).getWidth();
        }
        // For example, width 40.2 and height 12 give a box 41 wide and 12 high.
        location = new Rectangle((int) x0, (int) y0, (int) Math.ceil(w), (int) Math.ceil(h));
    }

    /**
     * The box of the text in VDC; its x,y is the text origin.
     */
    public Rectangle getLocation() {
        return location;
    }

    public String getText() {
        return text;
    }

    public void draw(Graphics2D g) {
        show(g, new CgmText(extW, extH, x, y, cgmDocument.getCharHeight(),
            cgmDocument.getCharOrientation(), cgmDocument.getCharSpacing(), text,
            cgmDocument.getTextAlignHor(), cgmDocument.getTextAlignVert(),
            cgmDocument.getTextPath(), 0D));
    }

    protected void show(Graphics2D g, CgmText ct) {
        ct.setFont(cgmDocument.getFont());
        g.setColor(cgmDocument.getTextColor());
        g.drawGlyphVector(ct.getGlyphVector(), 0, 0);
        // This is stored after drawing, so the document holds the text drawn last.
        cgmDocument.setLastText(ct);
    }

    protected String describe() {
        return "TEXT (" + x + "," + y + ") " + (flag == 1 ? "FINAL" : "NOTFINAL") + " '" + text + "'";
    }

    public void print() {
        message = describe();
        super.print();
    }
}
