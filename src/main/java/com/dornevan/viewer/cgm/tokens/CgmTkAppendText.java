/*
 * Continues the text before it. While parsing, the box is placed right after the box of the
 * nearest earlier text token. While drawing, a CgmText is built from the current text attributes
 * and chained to the document's last text.
 */
package com.dornevan.viewer.cgm.tokens;

import com.dornevan.viewer.cgm.CgmText;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * APPEND TEXT: a flag and a string that continue the text before it.
 */
public class CgmTkAppendText extends CgmTkText {

    public void extractParameters() {
        readFlagAndText();
        // the box starts where the box of the previous text ends
        List tokens = cgmDocument.getTokenList();
        // Scans backward so the nearest CgmTkText wins; appends are CgmTkText too, so a run of
        // them lines up end to end. If none is found, x and y stay as they were.
        for (int i = tokens.size() - 1; i >= 0; i--) {
            if (tokens.get(i) instanceof CgmTkText) {
                CgmTkText prev = (CgmTkText) tokens.get(i);
                Rectangle r = prev.getLocation();
                // A previous box at x 100 with width 40 puts this one at x 140, on the same y.
                x = prev.x + r.width;
                y = prev.y;
                break;
            }
        }
        locate(x, y);
    }

    public void draw(Graphics2D g) {
        CgmText ct = new CgmText(0D, 0D, x, y, cgmDocument.getCharHeight(),
            cgmDocument.getCharOrientation(), cgmDocument.getCharSpacing(), text,
            cgmDocument.getTextAlignHor(), cgmDocument.getTextAlignVert(),
            cgmDocument.getTextPath(), 0D);
        // The document's last text is passed on, so this piece is tied to the text drawn before
        // it.
        ct.setPrevious(cgmDocument.getLastText());
        show(g, ct);
    }

    protected String describe() {
        return "APPEND TEXT " + (flag == 1 ? "FINAL" : "NOTFINAL") + " '" + text + "'";
    }
}
