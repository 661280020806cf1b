/*
 * Lays out one text string as a GlyphVector and places each glyph explicitly. The constructor
 * resolves default alignments and shifts the anchor by the vertical alignment along the
 * orientation. getGlyphVector builds glyphs from a vertically mirrored font, rescales them to the
 * height extent, applies horizontal alignment and steps glyphs along the text path. It records the
 * end point in m_xe/m_ye. setFont must supply the font name before layout, and setPrevious chains
 * a text so it continues where the previous one ended.
 */
package com.dornevan.viewer.cgm;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.RectangularShape;

public class CgmText {

	private final float half = (float) 0.5;
	private final double rounding = 0.6;
	private double m_charHeight;
	private double m_x = 0., m_y = 0.;

	private CgmText m_previous;

	/**
	 * End point written by getGlyphVector; a text that has this one as m_previous starts here.
	 */
	double m_xe = 0., m_ye = 0.;
	double m_extW = 0., m_extH = 0.;
	private boolean m_underlined;
	private String m_fontname;
	private int m_style;
	private String m_content;
	private double m_charSpacing = 0.;
	private int m_textAlignHor;
	private int m_textPath;
	/**
	 * Subtracted from the y position of every glyph.
	 */
	double m_verOff;

	public CgmText (double extW, double extH, double x, double y, double charHeight,
	 double orientation0, double spacing, String str, int alignHor, int alignVert,
	 int path, double verOff) {

		m_verOff = verOff;
		m_charHeight = charHeight;
		m_textAlignHor = alignHor;
		m_textPath = path;

		// normal horizontal alignment depends on the text path
		if (alignHor == 0) {
			switch (path) {

			case 1:
				m_textAlignHor = 3;
				break;
			case 2:
				m_textAlignHor = 2;
				break;
			default:
				m_textAlignHor = 1;
			}
		}

		if (alignVert == 0)
			alignVert = path == 4 ? 1 : 4;

		// Example with charHeight 16: alignVert 4 gives (9-8)*16/8 = 2, and alignVert 1 gives
		// 7*16/8 = 14. At orientation 0 only y moves, since sin is 0 and cos is 1.
		double tShift = (9 - 2 * alignVert) * charHeight / 8.;

		m_x = x + Math.sin (orientation0) * tShift;
		m_y = y + Math.cos (orientation0) * tShift;
		System.err.println ("Str:" + str + ",Off:" + tShift + ",vertA:" + alignVert
		 + ",m_y:" + m_y + ",a:" + Math.cos (orientation0));

		m_extW = extW;
		m_extH = extH;
		m_content = str;
		m_charSpacing = spacing;
	}

	public GlyphVector getGlyphVector () {
		float fontSize;
		Font font = null;
		Font basicFont = null;

		double charSp = m_charSpacing;
		float charHeight = (float) m_charHeight;
		fontSize = charHeight;
		double xe, ye;
		// The previous text must already be laid out; otherwise its end point is still 0,0.
		if (m_previous != null) {
			xe = m_previous.m_xe;
			ye = m_previous.m_ye;
			m_extW = m_previous.m_extW; // take from previous
			m_extH = m_previous.m_extH;
		}
		else {
			// Adding 0.6 before truncation turns 10.3 into 10 and 10.5 into 11.
			xe = (int) (rounding + m_x);
			ye = (int) (rounding + m_y);
		}

		// 0x80 marks underlining in the style, strip it for the AWT font
		basicFont = new Font (m_fontname, m_style & ~0x80, (int) fontSize);
		// The (1,-1) scale mirrors the glyph outlines vertically.
		AffineTransform tr = AffineTransform.getScaleInstance (1.0, -1.0);
		font = basicFont.deriveFont (tr);
		FontRenderContext frc = new FontRenderContext (null, true, true);
		GlyphVector gv = font.createGlyphVector (frc, m_content);

		RectangularShape r = gv.getLogicalBounds ();
		double aimW = r.getWidth ();

		// The font is rescaled so that ascent plus descent matches m_extH: for example, extH 30
		// over 20 gives a factor of 1.5, turning charHeight 12 into 18.
		if (m_extW > 0) { // try to keep extent:
			LineMetrics lm = font.getLineMetrics (m_content, frc);
			aimW = m_extH / (lm.getDescent () + lm.getAscent ());
			// gv is created again from the rescaled font.
			charHeight *= (float) aimW;
			font = new Font (m_fontname, m_style & ~0x80,
			 (int) charHeight);
			font = font.deriveFont (tr);
			gv = font.createGlyphVector (frc, m_content);
			r = gv.getLogicalBounds ();
		}

		double w = r.getWidth ();
		int sz = m_content.length ();
		// Example: width 100, 5 glyphs and spacing 0.2 give a gap of 4, and the width grows by 16
		// to 116.
		double gap = w * charSp / sz;
		w += (int) (gap * (sz - 1));
		double x = xe;

		switch (m_textPath) {
		case 1:
			w = -w; // use it as a left border of the next glyph
			break;
		case 2:
		case 3:
			// as if every glyph is centered. The glyphs will be sorted out with
			// another gap
			w /= (double) sz;
			break;
		}

		double shift = 0.;
		// Alignment 3 shifts the start back by the whole width, 2 by half, and any other value not
		// at all.
		switch (m_textAlignHor) {
		case 3:
			shift = w;
			break;
		case 2:
			shift = w / 2;
			break;
		default:
			shift = 0;
		}
		x -= (int) shift;

		// m_xe and m_ye walk through the glyphs and finish at the text's end point. Paths 0 and 1
		// step by gap plus advance; paths 2 and 3 step by gap plus character height. Paths 1 and 2
		// step before placing a glyph, and paths 0 and 3 step after.
		if (m_charSpacing != 0 || m_textPath > 0) {
			double loc = 0.;
			m_xe = x;
			m_ye = ye;
			for (int i = 0; i < sz; i++) {

				w = gv.getGlyphMetrics (i).getAdvance ();
				double diff = m_textPath < 2 ? gap + w : -(gap + charHeight);
				if (m_textPath == 1)
					m_xe -= (int) diff; // cast is a kind of floor()
				else if (m_textPath == 2)
					m_ye -= (int) diff;
				gv.setGlyphPosition (i, new Point2D.Double (m_xe, m_ye - m_verOff));

				if (m_textPath == 0)
					m_xe += (int) diff;
				else if (m_textPath == 3)
					m_ye += (int) diff;
			}
			return gv;
		}
		else {
			double gap2 = 0.;

			// Reached only with zero spacing and a path of 0 or less; glyphs sit at cumulative
			// advances from x.
			for (int i = 0; i < sz; i++) {
				Point2D loc = new Point2D.Double (x + gap2, ye - m_verOff);
				GlyphMetrics met = gv.getGlyphMetrics (i);
				float adv = met.getAdvance ();
				gv.setGlyphPosition (i, loc);
				gap2 += adv;
			}
			m_xe = x + (int) w;
			m_ye = ye;
			return gv;
		}
	}

	public void setFont (Font f) {
		// Only the name and style are kept, because the size comes from the character height in
		// getGlyphVector.
		m_fontname = f.getName ();
		m_style = f.getStyle ();
		// The underline bit is recorded before it is stripped from the stored style.
		m_underlined = (m_style & 0x80) > 0;
		m_style &= ~0x80; // strip the underline flag
	}

	public void setPrevious (CgmText obj) {
		m_previous = obj;
	}
}
