package com.dornevan.viewer.cgm.tokens;

import com.dornevan.viewer.cgm.CgmStroke;
import com.dornevan.viewer.cgm.CgmText;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.List;

/**
 * One parsed CGM file: its tokens in file order, the descriptor state that controls how later
 * parameters are read (precisions, colour mode, width modes, scaling), and the drawing attributes,
 * which the attribute tokens set while parsing and again while draw replays the tokens.
 */
public class CgmDocument {

    // colour set-up, read by CgmToken.readColor
    int m_colorMode = CgmToken.COLOR_MODE_INDEXED;
    /**
     * Only index 0 (white) and index 1 (black) are set; the other indexes stay null until a COLOUR
     * TABLE fills them.
     */
    Color[] m_colorTable = defaultColorTable(64);
    /**
     * Each pair holds a component's raw minimum and the factor set by setColorValueExtent. The
     * defaults, minimum 0 and factor 1, leave a raw value unchanged.
     */
    double m_colr1 = 0D, m_colr2 = 1D;
    double m_colg1 = 0D, m_colg2 = 1D;
    double m_colb1 = 0D, m_colb2 = 1D;

    private StreamTokenizer m_tokenizer;
    private List m_tokenList = new ArrayList();
    /**
     * This default extent is used until setDimension runs; 32767 is the largest value a 2-byte
     * signed VDC integer holds.
     */
    private Rectangle m_dimension = new Rectangle(0, 0, 32767, 32767);
    /**
     * A separate rectangle, so enlarging m_dimension in place leaves the extent as it was read.
     */
    private Rectangle m_extent = new Rectangle(m_dimension);
    /**
     * A thousandth of the larger side: 32767 / 1000 = 32.767 VDC for the default extent.
     */
    private double m_nominalWidth = 32767 / 1000D;

    // precisions in bytes
    private int m_colorPrecision = 1;
    private int m_colorIndexPrecision = 1;
    private int m_intPrecision = 2;
    private int m_indexPrecision = 2;
    private int m_vdcIntPrec = 2;
    private int m_vdcRealPrec = 4;
    private int m_vdcRealType = 16;
    private boolean m_vdcIsInt = true;
    private double m_scaling = 1D;

    // 0 absolute (VDC), 1 scaled
    private int m_lineWidthMode = 1;
    private int m_edgeWidthMode = 1;
    private String[] m_fontList = { "SansSerif" };

    // drawing attributes, reset to their defaults by resetAttributes
    private Color m_backgroundColor;
    /**
     * These have no initialiser; the constructor's call to resetAttributes gives them their values
     * before any token runs.
     */
    private Color m_lineColor, m_edgeColor, m_fillColor, m_textColor;
    private double m_lineWidth, m_edgeWidth;
    private int m_lineType, m_edgeType;
    private int m_intStyle;
    private boolean m_edgeVisibility;
    private double m_charHeight, m_charSpacing;
    private double m_charUpX, m_charUpY;
    private int m_textPath, m_textAlignHor, m_textAlignVert;
    private CgmText m_lastText;

    public CgmDocument() {
        // Attributes need their values before the first BEGIN PICTURE, since tokens before it may
        // read them.
        resetAttributes();
    }

    private static Color[] defaultColorTable(int size) {
        Color[] table = new Color[size];
        table[0] = Color.white;
        table[1] = Color.black;
        return table;
    }

    /**
     * Sets the drawing attributes to the defaults of the CGM standard; each picture starts with
     * them.
     */
    public void resetAttributes() {
        m_backgroundColor = Color.white;
        m_lineColor = m_edgeColor = m_fillColor = m_textColor = Color.black;
        // Widths are held in VDC: the nominal width times the default scale of 1.
        m_lineWidth = m_edgeWidth = m_nominalWidth;
        m_lineType = m_edgeType = 1;
        m_intStyle = 0;
        m_edgeVisibility = false;
        // This uses the current extent, so after setDimension it is a hundredth of that height;
        // the default extent gives 32767 / 100 = 327.67.
        m_charHeight = m_extent.height / 100D;
        m_charSpacing = 0D;
        m_charUpX = 0D;
        m_charUpY = 1D;
        m_textPath = 0;
        m_textAlignHor = m_textAlignVert = 0;
        // Clearing this means an APPEND TEXT after a reset has no earlier text to follow.
        m_lastText = null;
    }

    public void setTokenizer(StreamTokenizer st) {
        m_tokenizer = st;
    }

    public void addToken(CgmToken t) {
        // Tokens are kept in parse order; both draw and the backward search in APPEND TEXT depend
        // on it.
        m_tokenList.add(t);
    }

    public List getTokenList() {
        return m_tokenList;
    }

    public Rectangle getDimension() {
        return m_dimension;
    }

    /**
     * The VDC extent as read; CgmPages enlarges the rectangle of getDimension in place.
     */
    public Rectangle getExtent() {
        return m_extent;
    }

    /**
     * The VDC extent. A scaled width of 1 is a thousandth of its larger side; the default
     * character height, which the text boxes take at parse time, a hundredth of its height.
     */
    public void setDimension(Rectangle r) {
        m_dimension = r;
        m_extent = new Rectangle(r);
        // The absolute values allow an extent that runs right to left or downwards. For example, a
        // width of 2000 and a height of -1000 give 2.0.
        m_nominalWidth = Math.max(Math.abs(r.width), Math.abs(r.height)) / 1000D;
        // This is set here as well because the text boxes are sized at parse time, before any
        // reset.
        m_charHeight = m_extent.height / 100D;
    }

    /**
     * Replays the tokens in order onto g, whose transform already maps VDC to the device
     * (factor is the page enlargement CgmPages applied to it).
     */
    public void draw(Graphics2D g, double factor) {
        // Replay starts from the defaults, so attributes left over from parsing or from an earlier
        // draw do not carry into this one.
        resetAttributes();
        for (int i = 0; i < m_tokenList.size(); i++) {
            ((CgmToken) m_tokenList.get(i)).draw(g);
        }
    }

    // ---- precisions and modes (parse time)

    public int getColorPrecision() { return m_colorPrecision; }
    public void setColorPrecision(int p) { m_colorPrecision = p; }
    public int getColorIndexPrecision() { return m_colorIndexPrecision; }
    public void setColorIndexPrecision(int p) { m_colorIndexPrecision = p; }
    public int getIntPrecision() { return m_intPrecision; }
    public void setIntPrecision(int p) { m_intPrecision = p; }
    public int getIndexPrecision() { return m_indexPrecision; }
    public void setIndexPrecision(int p) { m_indexPrecision = p; }
    public int getVdcIntPrec() { return m_vdcIntPrec; }
    public void setVdcIntPrec(int p) { m_vdcIntPrec = p; }
    public int getVdcRealPrec() { return m_vdcRealPrec; }
    public void setVdcRealPrec(int p) { m_vdcRealPrec = p; }
    public int getVdcRealType() { return m_vdcRealType; }
    public void setVdcRealType(int t) { m_vdcRealType = t; }
    public boolean getVdcIsInt() { return m_vdcIsInt; }
    public void setVdcIsInt(boolean b) { m_vdcIsInt = b; }
    public double getScaling() { return m_scaling; }
    public void setScaling(double s) { m_scaling = s; }

    public int getLineWidthMode() { return m_lineWidthMode; }
    public void setLineWidthMode(int m) { m_lineWidthMode = m; }
    public int getEdgeWidthMode() { return m_edgeWidthMode; }
    public void setEdgeWidthMode(int m) { m_edgeWidthMode = m; }

    public void setColorMode(int mode) { m_colorMode = mode; }

    /**
     * Keeps the present entries; indexes past the end are dropped.
     */
    public void setMaxColorIndex(int max) {
        // max is the largest index, so the table holds max + 1 entries; for example, 255 gives 256
        // entries.
        Color[] table = new Color[max + 1];
        // This copies as many entries as both tables hold; growing leaves the new entries null,
        // and shrinking drops the tail.
        System.arraycopy(m_colorTable, 0, table, 0, Math.min(table.length, m_colorTable.length));
        m_colorTable = table;
    }

    public void setColorTableEntry(int index, Color c) {
        // Indexes outside the table are ignored, so colours past the maximum index are dropped.
        if (index >= 0 && index < m_colorTable.length)
            m_colorTable[index] = c;
    }

    /**
     * COLOUR VALUE EXTENT: the raw minimum and maximum of each component, mapped to 0..255.
     */
    public void setColorValueExtent(double[] min, double[] max) {
        m_colr1 = min[0];
        m_colg1 = min[1];
        m_colb1 = min[2];
        // The factor maps the raw range onto 0..255; a minimum of 0 and a maximum of 65535 give
        // 255 / 65535. An equal minimum and maximum give an infinite factor.
        m_colr2 = 255D / (max[0] - min[0]);
        m_colg2 = 255D / (max[1] - min[1]);
        m_colb2 = 255D / (max[2] - min[2]);
    }

    public void setFontList(String[] fonts) {
        m_fontList = fonts;
    }

    /**
     * The first font of the font list (the grammar has no TEXT FONT INDEX).
     */
    public Font getFont() {
        // Each call creates a new 12-point plain font; an empty list falls back to SansSerif.
        return new Font(m_fontList.length > 0 ? m_fontList[0] : "SansSerif", Font.PLAIN, 12);
    }

    /**
     * A line or edge width as read: VDC in absolute mode, else a multiple of the nominal width.
     */
    public double toVdcWidth(double width, int mode) {
        // Any mode but 0 counts as scaled, the fractional and millimetre modes included. For
        // example, scale 2 with the default extent gives 65.534 VDC.
        return mode == 0 ? width : width * m_nominalWidth;
    }

    // ---- drawing attributes

    public void setBackgroundColor(Color c) { m_backgroundColor = c; }
    public Color getLineColor() { return m_lineColor; }
    public void setLineColor(Color c) { m_lineColor = c; }
    public void setLineWidth(double w) { m_lineWidth = w; }
    public void setLineType(int t) { m_lineType = t; }
    public Color getEdgeColor() { return m_edgeColor; }
    public void setEdgeColor(Color c) { m_edgeColor = c; }
    public double getEdgeWidth() { return m_edgeWidth; }
    public void setEdgeWidth(double w) { m_edgeWidth = w; }
    public void setEdgeType(int t) { m_edgeType = t; }
    public boolean getEdgeVisibility() { return m_edgeVisibility; }
    public void setEdgeVisibility(boolean b) { m_edgeVisibility = b; }
    public Color getFillColor() { return m_fillColor; }
    public void setFillColor(Color c) { m_fillColor = c; }
    public int getIntStyle() { return m_intStyle; }
    public void setIntStyle(int s) { m_intStyle = s; }

    public Color getTextColor() { return m_textColor; }
    public void setTextColor(Color c) { m_textColor = c; }
    public double getCharHeight() { return m_charHeight; }
    public void setCharHeight(double h) { m_charHeight = h; }
    public double getCharSpacing() { return m_charSpacing; }
    public void setCharSpacing(double s) { m_charSpacing = s; }
    public void setCharUp(double upX, double upY) {
        m_charUpX = upX;
        m_charUpY = upY;
    }
    /**
     * The angle of the character up vector from the y axis, as CgmText takes it.
     */
    public double getCharOrientation() { return Math.atan2(m_charUpX, m_charUpY); }
    public int getTextPath() { return m_textPath; }
    public void setTextPath(int p) { m_textPath = p; }
    public int getTextAlignHor() { return m_textAlignHor; }
    public int getTextAlignVert() { return m_textAlignVert; }
    public void setTextAlign(int hor, int vert) {
        m_textAlignHor = hor;
        m_textAlignVert = vert;
    }
    public CgmText getLastText() { return m_lastText; }
    public void setLastText(CgmText t) { m_lastText = t; }

    /**
     * The edge stroke of the given width, dashed after the edge type.
     */
    public Stroke getStroke(float width) {
        // Unlike the line stroke, this takes its width from the caller rather than from the stored
        // edge width.
        return stroke(width, m_edgeType);
    }

    /**
     * The line stroke: the line width, dashed after the line type.
     */
    public Stroke getLineStroke() {
        return stroke((float) m_lineWidth, m_lineType);
    }

    // line types 1 solid, 2 dash, 3 dot, 4 dash-dot, 5 dash-dot-dot
    private static final float[][] DASHES = {
        null, null, { 6, 3 }, { 1, 3 }, { 6, 3, 1, 3 }, { 6, 3, 1, 3, 1, 3 } };

    private Stroke stroke(float width, int type) {
        float[] dash = null;
        // Type 1 and any type outside 2..5 give a solid stroke.
        if (type > 1 && type < DASHES.length) {
            // Dashes scale with the width but never below the nominal width, so thin lines keep
            // visible dashes. For example, width 0 with a nominal width of 32.767 makes a dash 6 ×
            // 32.767 ≈ 196.6 VDC long.
            float unit = Math.max(width, (float) m_nominalWidth);
            dash = new float[DASHES[type].length];
            for (int i = 0; i < dash.length; i++)
                dash[i] = DASHES[type][i] * unit;
        }
        // Butt caps keep each dash at its set length; 10 is the usual miter limit of BasicStroke.
        return new CgmStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10F, dash, 0F);
    }
}
