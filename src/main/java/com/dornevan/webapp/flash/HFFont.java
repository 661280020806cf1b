/*
 * Builds a font definition from polygon outlines: each glyph is kept as a Shape with its character
 * code and advance. The first time the font is added to a frame, all glyphs gathered so far are
 * written as one FDTDefineFont.
 */
package com.dornevan.webapp.flash;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Title:HFFont(Font)
 * </p>
 * <p>
 * Description:Font
 * </p>
 */
public class HFFont extends HFObject {
	class Glyph {
		Shape shape;

		int unicode;

		int advance;
	}

	private FDTDefineFont font;

	private List glyphList = new ArrayList();

	private int indexBits;

	private String fontName;

	public HFFont(String fontName) {
		font = new FDTDefineFont();
		setDefineTagId(font.getId());
		this.fontName = fontName;
	}

	public void addGlyph(HFPolygon shape, int unicode, int advance) {
		Glyph glyph = new Glyph();
		// The outline is converted now, so later changes to the polygon do not reach the glyph.
		glyph.shape = shape.createShape();
		glyph.unicode = unicode;
		glyph.advance = advance;
		glyphList.add(glyph);
	}

	public int glyphCount() {
		return glyphList.size();
	}

	/**
	 * Returns the zero-based position of the first glyph whose code matches, or -1; after adding
	 * 'A' then 'B', 'B' gives 1.
	 */
	public int getGlyphCodeFromAscii(int ascii) {
		int code = 0;
		Iterator it = glyphList.iterator();
		while (it.hasNext()) {
			Glyph glyph = (Glyph) it.next();
			if (glyph.unicode == ascii) {
				return code;
			}
			code++;
		}
		return -1;
	}

	/**
	 * Steps through charCode glyphs and returns the last one reached: 1 gives the first glyph, 0
	 * or less gives -1, and a value past the end gives the last glyph.
	 */
	public int getAdvance(int charCode) {
		Iterator it = glyphList.iterator();
		Glyph glyph = null;
		while (it.hasNext() && charCode > 0) {
			glyph = (Glyph) it.next();
			charCode--;
		}
		return glyph != null ? glyph.advance : -1;
	}

	public void addToObjectList(List objectList, HFMovie scene) {
		// Written only once, so glyphs added after the first write are left out of the definition.
		if (!defineWritten) {
			// Copy font glyphs into a list of shape for writing out
			Iterator it = glyphList.iterator();
			int i = 0;
			Shape[] glyphs = new Shape[glyphList.size()];
			while (it.hasNext()) {
				Glyph glyph = (Glyph) it.next();
				glyphs[i++] = glyph.shape;
			}

			font.setGlyphs(glyphs);

			objectList.add(font);

			defineWritten = true;
		}
	}
}
