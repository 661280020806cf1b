/*
 * Base class for CGM elements: it reads element parameters either from binary bytes or from ASCII
 * tokens, and subclasses override extractParameters, print and draw. In binary mode,
 * setParameterList opens a stream over the bytes and setParameterListLength sets how many bytes
 * the current partition holds; each read deducts what it consumes, and a partition flagged as
 * continued has its next length word read when the count reaches zero. setTokenizer switches every
 * reader to the ASCII path instead. The shared CgmDocument supplies precisions, real formats,
 * scaling and colour state, so setDocument and setClass must run before extractParameters, print
 * or drawing.
 */
package com.dornevan.viewer.cgm.tokens;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.List;

public class CgmToken {
    /**
     * Position of this element in the document's element list; only printed as a prefix by print.
     */
    int index;
	int elementClass;
	int elementID;
    String command = null;
    protected byte[] parameterList;
    protected CgmDocument cgmDocument;
    String message;
    CgmTokenClass cgmTokenClass;

    /**
     * Stream over parameterList; every binary read advances it.
     */
    private DataInput m_params;
    /**
     * Bytes still unread in the current partition; reads decrement it, and at zero a continued
     * partition supplies a new length.
     */
    private int m_parameterListLength;
    /**
     * Set from the high bit of the last length word read by readParamLen.
     */
    private boolean m_paramContinued = false;

    private StreamTokenizer m_tokenizer = null;
    /**
     * Becomes true only through setTokenizer; nothing here sets it back to false.
     */
    boolean m_isAscii = false;

    /**
     * Values of cgmDocument.m_colorMode understood by readColor.
     */
    static final int COLOR_MODE_DIRECT       = 0;
    static final int COLOR_MODE_DIRECT_ALPHA = 1;
    static final int COLOR_MODE_INDEXED      = 2;

    /**
     * print token information to stdout
     */
    public void print() {
        // cgmTokenClass must already be set by setClass; element class 0 with id 0 is never
        // printed.
        if ((elementClass != 0 || elementID != 0) && cgmTokenClass.getTrace())
            System.out.println(index + " " + message);
    }

    public void setDocument(CgmDocument d) {
        cgmDocument = d;

    }

    public void setTokenizer(StreamTokenizer st) {
        m_tokenizer = st;
        m_isAscii = true;
    }

    /**
     * set length of token parameter list
     */
    public void setParameterListLength(int i) {
        m_parameterListLength = i;
    }

    /**
     * set parameter list
     */
    public void setParameterList(byte[] pl) {
        parameterList = pl;
        // Reads start at byte 0; the usable byte count comes separately from
        // setParameterListLength.
        m_params = new DataInputStream(new ByteArrayInputStream(pl));
    }

    /**
     * set index of element in CGM Document element list
     */
    public void setIndex(int i) {
        index = i;
    }

    /**
     * get element class of element
     */
    public int getElementClass() {
        return elementClass;
    }

    /**
     * get element id of element
     */
    public int getElementID() {
        return elementID;
    }

    /**
     * set class of element
     */
    public void setClass(CgmTokenClass cgmTokenClass) {
        this.cgmTokenClass = cgmTokenClass;
        this.elementClass = cgmTokenClass.getElementClass();
        this.elementID = cgmTokenClass.getElementID();
    }

    /**
     * Binary components are integers of the document's colour precision in bytes; ASCII components
     * are plain numbers.
     */
    private double readColorComp() throws Exception {
        if (m_isAscii)
            return readFloat_E();
        return (double) readInt_E(cgmDocument.getColorPrecision());
    }

    final Color readColor() {
        return readColor(cgmDocument.m_colorMode);
    }

    /**
     * Direct modes read three components and scale each one by (value - offset) * factor from the
     * document; indexed mode returns the colour-table entry. Any read failure returns null, and an
     * unknown mode ends the process.
     */
    final Color readColor(int colorMode) {
        int index;
        double r = 0.0D, g = 0.0D, b = 0.0D;

        try {
            switch (colorMode) {

                case COLOR_MODE_DIRECT_ALPHA :
                    r = readColorComp();
                    g = readColorComp();
                    b = readColorComp();
                    // Alpha is read only so that the following parameters stay aligned; its value
                    // is dropped.
                    readColorComp();
                    break;

                case COLOR_MODE_DIRECT :
                    r = readColorComp();
                    g = readColorComp();
                    b = readColorComp();
                    break;

                case COLOR_MODE_INDEXED :
                    index = readInt_E(cgmDocument.getColorIndexPrecision());
                    try // to handle ArrayIndexOutOfBoundsException
                    {
                        Color co = cgmDocument.m_colorTable[index];
                        // A null table entry breaks out of the switch, and the colour is then
                        // built from components that are still 0.
                        if (co != null)
                            return co;
                    } catch (ArrayIndexOutOfBoundsException ae) {
                        // An index outside the table yields red instead of an exception.
                        return Color.red;
                    }
                    break;

                default :
                    System.out.println("Unknown Color Mode: " + colorMode);
                    System.exit(1);

            }
        } catch (Exception e) {
            return null;
        }

        // java.awt.Color throws IllegalArgumentException for a channel outside 0 to 255, and this
        // happens outside the try block, so it reaches the caller. For example, a component of 128
        // with offset 0 and factor 1 gives a channel of 128.
        return new Color(
            (int) ((r - cgmDocument.m_colr1) * cgmDocument.m_colr2),
            (int) ((g - cgmDocument.m_colg1) * cgmDocument.m_colg2),
            (int) ((b - cgmDocument.m_colb1) * cgmDocument.m_colb2)
        );
    }

    /**
     * The low 15 bits give the next partition's byte length and the high bit marks a further
     * partition; 0x8010 yields 16 with continuation on. After an IOException it returns 0 and
     * leaves the flag unchanged.
     */
    private final int readParamLen() {
        int len;
        try {
            len = m_params.readUnsignedShort();
            m_paramContinued = (len & 0x7fff) != len;
            return (len & 0x7fff);
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    //==================================================
    //====== ROUTINES FOR READING OF PARAMETERS ========
    //==================================================

    /**
     * reads integer as specified by precision
     */
    public int readInt(int precision) {
        // Any failure, including running out of parameter bytes, is reported as 0.
        try {
            return readInt_E(precision);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * In ASCII the value may be a number or a keyword looked up in name; in binary it is always a
     * 2-byte integer.
     */
    public int readEnum(String name, int defaultValue) {
        if (m_isAscii) {
            return readKeyword(name, defaultValue);
        }
        return readInt(2);
    }

    /**
     * Consumes min(prec, remaining) bytes. With 3 bytes left and prec 4, it reads a 3-byte integer
     * and the count drops to 0. A width outside 1 to 4 still deducts its bytes but reads nothing
     * and returns 0.
     */
    private int readInt_E(int prec) throws Exception {
        int len;
        if (m_isAscii) {
            return readIntA();
        }

        // This loads the next partition's length only once the current one is used up.
        if (m_paramContinued && m_parameterListLength == 0) {
            m_parameterListLength = readParamLen();
        }

        len = m_parameterListLength;

        if (m_parameterListLength > prec) {
            m_parameterListLength -= prec;
            len = prec;
        } else
            m_parameterListLength = 0;

        // Nothing left to read: signalled by exception so readInt can map it to 0.
        if(len == 0) {
            throw new Exception("EOF");
        }

        switch (len) {

            case 1 :
                // One-byte values are unsigned (0 to 255), while two- and four-byte values are
                // signed.
                return m_params.readUnsignedByte();

            case 2 :
                return m_params.readShort();

            case 3 :
                // The high short keeps the sign, so bytes FF FF FE give (-1 << 8) + 254 = -2.
                return (m_params.readShort() << 8) + m_params.readUnsignedByte();

            case 4 :
                return m_params.readInt();
        }
        return 0;
    }

    public double readFloat() {
        try {
            return readFloat_E();
        }
        catch(Exception e) {
            e.printStackTrace();
            return 0D;
        }
    }

    /**
     * Needs at least one full real (getVdcRealPrec bytes) in the current partition; the document's
     * real type selects the binary layout.
     */
    private double readFloat_E() throws Exception {
        if (m_isAscii) {
            return readFloatA();
        }

        if (m_paramContinued && m_parameterListLength == 0) {
            m_parameterListLength = readParamLen();
        }

        if (m_parameterListLength >= cgmDocument.getVdcRealPrec()) {
            m_parameterListLength -= cgmDocument.getVdcRealPrec();

            switch (cgmDocument.getVdcRealType()) {
                case 16 : // Fixed32
                    // 16 fractional bits: 0x00018000 is 98304 / 65536 = 1.5.
                    return (double) (m_params.readInt()) / 65536.0D;

                case 23 : // Float
                    return (double) m_params.readFloat();

                case 32 : // Fixed64
                    // Dropping the low 8 bits and dividing by 2^24 scales by 2^-32 overall;
                    // 0x0000000180000000 gives 0x01800000 / 16777216 = 1.5.
                    return (double) (m_params.readLong() >> 8) / 16777216D;
                    
                case 52 : // Double
                    return m_params.readDouble();
                    
                default :
                    System.out.println(
                        "Unsupported floating point format");
                    throw new Exception("Unsupported floating point format");
            }
        }

        // Fewer bytes than one real remain: the rest of the partition is discarded and 0 is
        // returned.
        skip();
        return 0D;
    }

    public double getScalingMode() {
        try {
            if (m_isAscii) {
                return readFloatA();
            }
            // Reads a 4-byte float straight from the stream without reducing the remaining byte
            // count; any failure gives 1.
            return (double) m_params.readFloat();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 1D;
        }
    }

    public double getScaling() {
        return cgmDocument.getScaling();
    }

    public int getIntPrec() {
        return cgmDocument.getIntPrecision();
    }

    public int getVdcIntPrec() {
        return cgmDocument.getVdcIntPrec();
    }

    public int getVdcRealPrec() {
        return cgmDocument.getVdcRealPrec();
    }

    public boolean getVdcIsInt() {
        return cgmDocument.getVdcIsInt();
    }

    /**
     * Read the maximum precision out of the parameter list
     */
    public int readPrec() {
        if (m_isAscii) {
            try {
                // Takes the larger magnitude of two integers, adds 7 and shifts right by 7.
                return (Math.max(Math.abs(readIntA()), Math.abs(readIntA()))
                        + 7) >> 7;
            } catch (Exception e) {
                return 0;
            }
        }

        // The entire remaining parameter list is read as one bit count, which is then rounded up
        // to bytes: 16 gives (16 + 7) >> 3 = 2, and 24 gives 3.
        return (readInt(m_parameterListLength) + 7) >> 3;
    }

    public double readVdc() {
        if (m_isAscii) {
            try {
                return readFloatA()
                    * getScaling();
            } catch (Exception e) {
                return 0D;
            }
        }

        // An integer VDC of 100 with scaling 0.5 yields 50.0; real VDCs are scaled the same way.
        return (cgmDocument.getVdcIsInt()
            ? (double) readInt(cgmDocument.getVdcIntPrec())
            : readFloat())
                * getScaling();
    }

    //
    // Read a list of points
    //
    public double[] readPoints(boolean hasFlag) {
        if (m_isAscii) {
            return readPointsA(hasFlag);
        }

        int ix = 0;
        // Bytes per coordinate, which is used only to estimate the array size; a precision below 1
        // means the VDC format is unset, so an empty array comes back.
        int len = getVdcIsInt() ? getVdcIntPrec() : getVdcRealPrec();

        if (len < 1) {
            return new double[0];
        }

        if (hasFlag) {
            // The extra byte in the divisor accounts for the 2-byte flag read after each pair.
            // With precision 2, one flagged pair takes 6 bytes and 6 / 3 gives the 2 slots it
            // needs.
            len++;
        }

        int plen = m_parameterListLength / len;
        double[] points = new double[plen];

        while (m_parameterListLength > 0) {
            while (m_parameterListLength > 0) {
                // When the estimate falls short, the array grows by exactly one x,y pair.
                if (ix + 2 > points.length) {
                    plen = ix + 2;
                    double[] np = new double[plen];
                    System.arraycopy(points, 0, np, 0, ix);
                    points = np;
                }
                points[ix++] = readVdc();
                points[ix++] = readVdc();
                if (hasFlag) {
                    // Each pair's flag is read to keep the stream aligned and then discarded.
                    readInt(2);
                }
            }

            // After a partition runs out, a continued list loads the next length and grows the
            // array by that partition's estimate; the outer loop ends when no continuation
            // follows.
            if (m_paramContinued) {
                m_parameterListLength = readParamLen();

                plen += m_parameterListLength / len;
                double[] np = new double[plen];
                System.arraycopy(points, 0, np, 0, ix);
                points = np;
            }
        }
        return points;
    }

    public String readString() {
        if (m_isAscii) {
            return readStringA();
        }
        // A fixed message stands in for the string when no bytes remain.
        if (m_parameterListLength < 1) {
            return "cgmVA: Invalid string";
        }
        int len = 0;
        try {
            // A single length byte, so strings read here hold 0 to 255 bytes.
            len = m_params.readUnsignedByte();
        } catch (IOException e) {
            e.printStackTrace();
        }
        m_parameterListLength--;
        return readString(len);
    }

    public String readString(int len) {
        // A length longer than what remains is cut to the remaining byte count after a warning.
        if (m_parameterListLength < len) {
            System.out.println("Bad string");
            len = m_parameterListLength;
        }
        m_parameterListLength -= len;
        byte[] buf = new byte[len];

        try {
            m_params.readFully(buf, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bytes are decoded with the platform default charset.
        return new String(buf);
    }

    /**
     * Only the current partition is dropped: if it was continued, the next length is loaded and
     * the method returns without skipping that partition.
     */
    private void skip() throws IOException {
        while (m_parameterListLength > 0) {
            m_params.skipBytes(m_parameterListLength);
            if (m_paramContinued) {
                m_parameterListLength = readParamLen();
                return;
            }
            m_parameterListLength = 0;
        }
    }

    /**
     * draw token information into drawing device
     *
     * @param b Graphics2D drawing device
     */
    public void draw(Graphics2D b) {
    }

    public void printParameterList() {
        // Bytes print as signed Java values, so 0xFF shows as -1.
        for (int i = 0; i < parameterList.length; i++)
            System.out.print(parameterList[i] + ", ");
        System.out.println();
    }

    /**
     * extract parameters
     */
    public void extractParameters() {
    }

    //////////////////////////////////////////////////
    //
    // ASCII routines
    //
    //////////////////////////////////////////////////

    private double readFloatA() throws Exception {
        if (nextToken() == StreamTokenizer.TT_NUMBER)
            return m_tokenizer.nval;
        throw new Exception("cgmVA: Float expected");
    }

    private int readIntA() throws Exception {
        if (nextToken() == StreamTokenizer.TT_NUMBER)
            return (int) m_tokenizer.nval;
        throw new Exception("cgmVA: Integer expected");
    }

    private final String readStringA() {
        try {
            int t = nextToken();
            if (t == '\'' || t == '\"')
                return m_tokenizer.sval;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "cgmVA: String expected";
    }

    /**
     * A numeric token is returned as it is. A word is looked up in upper case inside list, and the
     * digit just before it is the value: with list "0HOLLOW1SOLID", "solid" is found at 7, so '1'
     * at 6 gives 1. A word that is not found makes charAt(-2) throw, which returns defaultKey.
     */
    private int readKeyword(String list, int defaultKey) {
        try {
            switch (nextToken()) {
                case StreamTokenizer.TT_NUMBER :
                    return (int) m_tokenizer.nval;
                case StreamTokenizer.TT_WORD :
                    Character c = new Character(list.charAt(list.indexOf(m_tokenizer.sval.toUpperCase()) - 1));
                    return Character.digit(c.charValue(), 10);
                default :
                    return defaultKey;
            }
        } catch (Exception e) {
            return defaultKey;
        }
    }

    /**
     * Numbers are gathered into 100-slot chunks until ';', '/' or a tokenizer error. When flag is
     * set, every third number (the one after each x,y) is dropped: l goes 0 and 1 while storing,
     * then reaches 2, skips the number and resets.
     */
    private double[] readPointsA(boolean flag) {
        List v = new ArrayList();
        int i = 100;
        int h;
        int l = 0;
        int cnt = 0;
        double[] num = null;

        while (true) {
            if (i == 100) {
                num = new double[100];
                v.add(num);
                i = 0;
            }

            try {
                h = nextToken();
            } catch (Exception exc) {
                break;
            }
            if (h == ';' || h == '/')
                break;
            else if (h == StreamTokenizer.TT_NUMBER) {
                if (!flag || !(l++ == 2)) {
                    num[i++] = m_tokenizer.nval;
                    cnt++;
                } else
                    l = 0;
            }
        }

        //
        // Copy array list to one big array
        //
        double[] points = new double[cnt];
        int ix = 0;
        while (cnt > 0) {
            num = (double[]) v.get(ix);
            // Chunk ix goes to offset ix * 100, and the last chunk copies only the leftover count;
            // for 230 numbers that is 100, 100 and 30.
            System.arraycopy(num, 0, points, ix * 100, Math.min(100, cnt));
            cnt -= 100;
            ix++;
        }

        return points;
    }

    private final int nextToken() throws IOException {
        int token = m_tokenizer.nextToken();

        // Text between a pair of '%' characters is a comment and is skipped before the caller sees
        // the next token.
        while (token == '%') {
            readComment();
            token = m_tokenizer.nextToken();
        }
        return token;
    }

    private final void readComment() throws IOException {
        // Stops at the closing '%', or at end of input if the comment never closes.
        while (m_tokenizer.nextToken() != '%' && m_tokenizer.ttype != StreamTokenizer.TT_EOF)
            ;
    }

/**
 * General Infill/Edge implementation
 *
 * If the current interior style is 1 or higher the supplied path is filled,
 * and its boundary is drawn as well when edge visibility is on; otherwise
 * only the outline of the path is drawn.
 **/

    protected void drawFillPrimitive(Graphics2D b, GeneralPath s) {
        // After filling, the colour and stroke of the Graphics2D are put back, so later elements
        // drawn on the same device start from the earlier state. The outline-only branch uses
        // whatever colour and stroke are already set.
        if (cgmDocument.getIntStyle() >= 1) {
            Color saved = b.getColor();
            b.setColor(cgmDocument.getFillColor());
            b.fill(s);

            if (cgmDocument.getEdgeVisibility()) {
                b.setColor(cgmDocument.getEdgeColor());
                Stroke savedStroke = b.getStroke();
                b.setStroke(
                    cgmDocument.getStroke((float) cgmDocument.getEdgeWidth()));
                b.draw(s);
                b.setStroke(savedStroke);
            }
            b.setColor(saved);
        } else {
            b.draw(s);
        }
    }

}
