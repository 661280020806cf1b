package com.dornevan.viewer.cgm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small hand-made CGM files: the same picture (a red line, a blue filled polygon and circle, the
 * text "42" and one element the grammar does not know) in clear text and in binary.
 */
class CgmSamples {

    /**
     * Token indices asserted in CgmParserTest follow this statement order; adding or moving a line
     * shifts them.
     */
    static final String CLEAR_TEXT =
        "BEGMF 'hand made';\n"
        + "MFVERSION 1;\n"
        + "MFDESC 'tiny clear-text CGM';\n"
        + "INTEGERPREC -32768, 32767;\n"
        + "COLRMODE DIRECT;\n"
        + "BEGPIC 'page1';\n"
        + "VDCTYPE INTEGER; % not in the grammar %\n"
        + "VDCEXT (0,0) (600,600);\n"
        + "BACKCOLR 255 255 255;\n"
        + "BEGPICBODY;\n"
        + "LINECOLR 255 0 0;  LINEWIDTH 3;\n"
        + "LINE (50,50) (550,550) (550,50);\n"
        + "FILLCOLR 0 0 255;  INTSTYLE SOLID;\n"
        + "POLYGON (50,300) (150,300) (100,400);\n"
        + "CIRCLE (450,450) 60;\n"
        + "TEXTCOLR 0 0 0;  CHARHEIGHT 40;\n"
        + "TEXT (100,150) FINAL '42';\n"
        + "ENDPIC;\n"
        + "ENDMF;\n";

    static File write(File dir, String name, byte[] data) throws IOException {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    /** the picture of CLEAR_TEXT in binary (ISO 8632-3), with default precisions */
    static byte[] binary() {
        // The element order fixes the indices CgmParserTest checks: unknown at 12, CIRCLE at 13,
        // TEXT 17th.
        Bin b = new Bin();
        b.el(0, 1).str("bin").end();                          // BEGIN METAFILE
        b.el(1, 1).i16(1).end();                              // METAFILE VERSION
        b.el(2, 2).i16(1).end();                              // COLOUR SELECTION MODE direct
        b.el(0, 3).str("page1").end();                        // BEGIN PICTURE
        b.el(2, 6).i16(0, 0, 600, 600).end();                 // VDC EXTENT
        b.el(0, 4).end();                                     // BEGIN PICTURE BODY
        b.el(5, 4).u8(255, 0, 0).end();                       // LINE COLOUR
        // The whole part 3 and a zero fraction, i.e. 3.0.
        b.el(5, 3).fixed32(3).end();                          // LINE WIDTH (scaled)
        b.el(4, 1).i16(50, 50, 550, 550, 550, 50).end();      // POLYLINE
        b.el(5, 23).u8(0, 0, 255).end();                      // FILL COLOUR
        b.el(5, 22).i16(1).end();                             // INTERIOR STYLE solid
        b.el(4, 7).i16(50, 300, 150, 300, 100, 400).end();    // POLYGON
        b.el(3, 10).i16(7).end();                             // not in the grammar
        b.el(4, 12).i16(450, 450, 60).end();                  // CIRCLE
        b.el(5, 14).u8(0, 0, 0).end();                        // TEXT COLOUR
        b.el(5, 15).i16(40).end();                            // CHARACTER HEIGHT
        // The point (100,150), then 1, which the trace shows as FINAL, then the string.
        b.el(4, 4).i16(100, 150, 1).str("42").end();     // TEXT
        b.el(0, 5).end();                                     // END PICTURE
        b.el(0, 2).end();                                     // END METAFILE
        return b.out.toByteArray();
    }

    /** writes elements: a 16-bit header class<<12 | id<<5 | length, the parameters, a pad byte */
    static class Bin {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        private ByteArrayOutputStream params;
        private int ec, id;

        /**
         * Starts a new element; parameters of one not ended are discarded.
         */
        Bin el(int ec, int id) {
            this.ec = ec;
            this.id = id;
            params = new ByteArrayOutputStream();
            return this;
        }

        /**
         * High byte first; write keeps only the low 8 bits, so negatives come out as two's
         * complement.
         */
        Bin i16(int... v) {
            for (int x : v) {
                params.write(x >> 8);
                params.write(x);
            }
            return this;
        }

        Bin u8(int... v) {
            for (int x : v)
                params.write(x);
            return this;
        }

        Bin fixed32(int whole) {
            return i16(whole, 0);
        }

        /**
         * A single length byte precedes the characters, so strings here must stay under 256
         * characters and single-byte.
         */
        Bin str(String s) {
            params.write(s.length());
            params.write(s.getBytes(), 0, s.length());
            return this;
        }

        void end() {
            byte[] p = params.toByteArray();
            // The length has only 5 bits; parameters of 32 bytes or more would spill into the id.
            int header = ec << 12 | id << 5 | p.length;
            out.write(header >> 8);
            out.write(header);
            out.write(p, 0, p.length);
            // Elements start on even offsets, so odd-length parameters get a pad byte that the
            // header length does not count.
            if (p.length % 2 != 0)
                out.write(0);
        }
    }
}
