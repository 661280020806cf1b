/*
 * Maps single-byte character codes to Unicode values and glyph names through four fixed 256-slot
 * tables, and looks up a Unicode value from a glyph name. A static initializer runs first. It
 * fills one shared name-to-value map, then creates the tables, pre-fills every slot, and
 * overwrites chosen slots with CHAR entries built from that map and a glyph name. The static
 * getters wrap the Windows, standard or Mac table in a new FontEncoding that holds the array by
 * reference, so every instance built on the same table reads the same entries. Callers then pass a
 * byte value to getCode or getName, and indexes outside 0..255 never touch the table.
 */
package com.dornevan.viewer.pdf;

import java.util.HashMap;

/**
 * Pairs one of the shared byte tables with per-byte lookups against it. The class has no access
 * modifier, so it is package-private and only code in this package can name it, even though its
 * constructor and methods are public.
 */
class FontEncoding
{

    /**
     * The table this instance reads. Only the constructor sets it, and nothing here reassigns it.
     * When the instance comes from one of the getters it is the same array object as a static
     * table, so a write through it would be seen by every instance built on that table.
     */
    private CHAR[] encoding;
    /**
     * The only table that also assigns slots below 32, namely 24..31. It maps byte 160 to Euro,
     * where the Windows table maps 128 to Euro.
     */
    private static CHAR[] pdfEncoding;
    /**
     * Standard table. Unlike the other three, each of its slots starts as a CHAR built from its
     * own index rather than from the (char)-1 filler.
     */
    private static CHAR[] stdEncoding;
    /**
     * Windows table. It starts with the filler in every slot and is filled from 32 upward, with
     * byte 127 also assigned.
     */
    private static CHAR[] winEncoding;
    /**
     * Mac table. It agrees with the others from 32 to 126 and differs from them throughout
     * 128..255.
     */
    private static CHAR[] macEncoding;
    /**
     * Maps a glyph name to its Unicode value, boxed as an Integer. The map is a raw HashMap, so
     * every read needs a cast, as getCodeByName does. The capacity of 255 is only a sizing hint,
     * and the map still grows if more names are added. Keys are case-sensitive, so "AE" and "ae"
     * are separate entries with different values.
     */
    private static HashMap codeByName = new HashMap(255);

    /**
     * Runs once, when the class is initialized, in two phases whose order matters. The name map is
     * filled completely first, and only then are the tables created and populated. Each table
     * entry is built by passing codeByName plus a glyph name to the CHAR constructor, so moving
     * the table phase above the map phase would hand CHAR a map that does not yet hold those
     * names.
     */
    static
	{
		// Plain letters, digits and ASCII punctuation map to their own character value, written as
		// char literals, so new Integer('A') stores 65. Accented letters and symbols use hex
		// Unicode values instead: Aacute stores 0xc1 and Euro stores 0x20ac.
		codeByName.put("A", new Integer('A'));
		codeByName.put("AE", new Integer(0xc6));
		codeByName.put("Aacute", new Integer(0xc1));
		codeByName.put("Acircumflex", new Integer(0xc2));
		// Values are not limited to 0..255. Acutesmall stores 0xf7b4, so a name looked up here can
		// give a code far outside the Latin-1 range even though the tables are indexed by a single
		// byte.
		codeByName.put("Acutesmall", new Integer(0xf7b4));
		codeByName.put("Adieresis", new Integer(0xc4));
		codeByName.put("Agrave", new Integer(0xc0));
		codeByName.put("Aring", new Integer(0xc5));
		codeByName.put("Atilde", new Integer(0xc3));
		codeByName.put("B", new Integer('B'));
		codeByName.put("C", new Integer('C'));
		codeByName.put("Ccedilla", new Integer(0xc7));
		codeByName.put("D", new Integer('D'));
		codeByName.put("E", new Integer('E'));
		codeByName.put("Eacute", new Integer(0xc9));
		codeByName.put("Ecircumflex", new Integer(0xca));
		codeByName.put("Edieresis", new Integer(0xcb));
		codeByName.put("Egrave", new Integer(0xc8));
		codeByName.put("Egravesmall", new Integer(0xf7e8));
		codeByName.put("Eth", new Integer(0xd0));
		// Euro is referenced twice below: by the Windows table at byte 128 and by the pdf table at
		// byte 160.
		codeByName.put("Euro", new Integer(0x20ac));
		codeByName.put("F", new Integer('F'));
		codeByName.put("G", new Integer('G'));
		codeByName.put("H", new Integer('H'));
		codeByName.put("I", new Integer('I'));
		codeByName.put("Iacute", new Integer(0xcd));
		codeByName.put("Icircumflex", new Integer(0xce));
		codeByName.put("Idieresis", new Integer(0xcf));
		codeByName.put("Igrave", new Integer(0xcc));
		codeByName.put("J", new Integer('J'));
		codeByName.put("K", new Integer('K'));
		codeByName.put("L", new Integer('L'));
		// Lslash is stored as 0x141 and is referenced by the standard table at 232 and the pdf
		// table at 149. Its lowercase form lslash is stored as 0x142 and sits at standard 248 and
		// pdf 155.
		codeByName.put("Lslash", new Integer(0x141));
		codeByName.put("M", new Integer('M'));
		codeByName.put("N", new Integer('N'));
		codeByName.put("Ntilde", new Integer(0xd1));
		codeByName.put("O", new Integer('O'));
		codeByName.put("OE", new Integer(0x152));
		codeByName.put("Oacute", new Integer(0xd3));
		codeByName.put("Ocircumflex", new Integer(0xd4));
		codeByName.put("Odieresis", new Integer(0xd6));
		codeByName.put("Ograve", new Integer(0xd2));
		codeByName.put("Oslash", new Integer(0xd8));
		codeByName.put("Otilde", new Integer(0xd5));
		codeByName.put("P", new Integer('P'));
		codeByName.put("Q", new Integer('Q'));
		codeByName.put("R", new Integer('R'));
		codeByName.put("S", new Integer('S'));
		codeByName.put("Scaron", new Integer(0x160));
		codeByName.put("T", new Integer('T'));
		codeByName.put("Thorn", new Integer(0xde));
		codeByName.put("U", new Integer('U'));
		codeByName.put("Uacute", new Integer(0xda));
		codeByName.put("Ucircumflex", new Integer(0xdb));
		codeByName.put("Udieresis", new Integer(0xdc));
		codeByName.put("Ugrave", new Integer(0xd9));
		codeByName.put("V", new Integer('V'));
		codeByName.put("W", new Integer('W'));
		codeByName.put("X", new Integer('X'));
		codeByName.put("Y", new Integer('Y'));
		codeByName.put("Yacute", new Integer(0xdd));
		codeByName.put("Ydieresis", new Integer(0x178));
		codeByName.put("Z", new Integer('Z'));
		codeByName.put("Zcaron", new Integer(0x17d));
		codeByName.put("a", new Integer('a'));
		codeByName.put("aacute", new Integer(0xe1));
		codeByName.put("acircumflex", new Integer(0xe2));
		codeByName.put("acute", new Integer(0xb4));
		codeByName.put("adieresis", new Integer(0xe4));
		codeByName.put("ae", new Integer(0xe6));
		codeByName.put("agrave", new Integer(0xe0));
		codeByName.put("ampersand", new Integer('&'));
		codeByName.put("aring", new Integer(0xe5));
		codeByName.put("asciicircum", new Integer('^'));
		codeByName.put("asciitilde", new Integer('~'));
		codeByName.put("asterisk", new Integer('*'));
		codeByName.put("at", new Integer('@'));
		codeByName.put("atilde", new Integer(0xe3));
		codeByName.put("b", new Integer('b'));
		codeByName.put("backslash", new Integer('\\'));
		codeByName.put("bar", new Integer('|'));
		codeByName.put("braceleft", new Integer('{'));
		codeByName.put("braceright", new Integer('}'));
		codeByName.put("bracketleft", new Integer('['));
		codeByName.put("bracketright", new Integer(']'));
		codeByName.put("breve", new Integer(0x2d8));
		codeByName.put("brokenbar", new Integer(0xa6));
		codeByName.put("bullet", new Integer(0x2022));
		codeByName.put("c", new Integer('c'));
		codeByName.put("caron", new Integer(0x2c7));
		codeByName.put("ccedilla", new Integer(0xe7));
		codeByName.put("cedilla", new Integer(0xb8));
		codeByName.put("cent", new Integer(0xa2));
		codeByName.put("circumflex", new Integer(0x2c6));
		codeByName.put("colon", new Integer(':'));
		codeByName.put("comma", new Integer(','));
		codeByName.put("copyright", new Integer(0xa9));
		codeByName.put("currency", new Integer(0xa4));
		codeByName.put("d", new Integer('d'));
		codeByName.put("dagger", new Integer(0x2020));
		codeByName.put("daggerdbl", new Integer(0x2021));
		codeByName.put("degree", new Integer(0xb0));
		codeByName.put("dieresis", new Integer(0xa8));
		codeByName.put("divide", new Integer(0xf7));
		codeByName.put("dollar", new Integer('$'));
		codeByName.put("dotaccent", new Integer(0x2d9));
		codeByName.put("dotlessi", new Integer(0x131));
		codeByName.put("e", new Integer('e'));
		codeByName.put("eacute", new Integer(0xe9));
		codeByName.put("ecircumflex", new Integer(0xea));
		codeByName.put("edieresis", new Integer(0xeb));
		codeByName.put("egrave", new Integer(0xe8));
		codeByName.put("eight", new Integer('8'));
		codeByName.put("ellipsis", new Integer(0x2026));
		codeByName.put("emdash", new Integer(0x2014));
		codeByName.put("endash", new Integer(0x2013));
		codeByName.put("equal", new Integer('='));
		codeByName.put("eth", new Integer(0xf0));
		codeByName.put("exclam", new Integer('!'));
		codeByName.put("exclamdown", new Integer(0xa1));
		codeByName.put("f", new Integer('f'));
		// The fi and fl ligature names hold values above 0xff. The standard table places them at
		// 174 and 175, the Mac table at 222 and 223, and the pdf table at 147 and 148.
		codeByName.put("fi", new Integer(0xfb01));
		codeByName.put("five", new Integer('5'));
		codeByName.put("fl", new Integer(0xfb02));
		codeByName.put("florin", new Integer(0x192));
		codeByName.put("four", new Integer('4'));
		// The fraction name is used at standard 164, Mac 218 and pdf 135. The Windows table has no
		// slot for it.
		codeByName.put("fraction", new Integer(0x2215));
		codeByName.put("g", new Integer('g'));
		codeByName.put("germandbls", new Integer(0xdf));
		codeByName.put("grave", new Integer('`'));
		codeByName.put("greater", new Integer('>'));
		codeByName.put("guillemotleft", new Integer(0xab));
		codeByName.put("guillemotright", new Integer(0xbb));
		codeByName.put("guilsinglleft", new Integer(0x2039));
		codeByName.put("guilsinglright", new Integer(0x203a));
		codeByName.put("h", new Integer('h'));
		codeByName.put("hungarumlaut", new Integer(0x2dd));
		codeByName.put("hyphen", new Integer('-'));
		codeByName.put("i", new Integer('i'));
		codeByName.put("iacute", new Integer(0xed));
		codeByName.put("icircumflex", new Integer(0xee));
		codeByName.put("idieresis", new Integer(0xef));
		codeByName.put("igrave", new Integer(0xec));
		codeByName.put("j", new Integer('j'));
		codeByName.put("k", new Integer('k'));
		codeByName.put("l", new Integer('l'));
		codeByName.put("less", new Integer('<'));
		codeByName.put("logicalnot", new Integer(0xac));
		codeByName.put("lslash", new Integer(0x142));
		codeByName.put("m", new Integer('m'));
		codeByName.put("macron", new Integer(0xaf));
		codeByName.put("minus", new Integer(0x2212));
		codeByName.put("mu", new Integer(0xb5));
		codeByName.put("multiply", new Integer(0xd7));
		codeByName.put("n", new Integer('n'));
		codeByName.put("nine", new Integer('9'));
		codeByName.put("ntilde", new Integer(0xf1));
		codeByName.put("numbersign", new Integer('#'));
		codeByName.put("o", new Integer('o'));
		codeByName.put("oacute", new Integer(0xf3));
		codeByName.put("ocircumflex", new Integer(0xf4));
		codeByName.put("odieresis", new Integer(0xf6));
		codeByName.put("oe", new Integer(0x153));
		codeByName.put("ogonek", new Integer(0x2db));
		codeByName.put("ograve", new Integer(0xf2));
		codeByName.put("one", new Integer('1'));
		codeByName.put("onehalf", new Integer(0xbd));
		codeByName.put("onequarter", new Integer(0xbc));
		codeByName.put("onesuperior", new Integer(0xb9));
		codeByName.put("ordfeminine", new Integer(0xaa));
		codeByName.put("ordmasculine", new Integer(0xba));
		codeByName.put("oslash", new Integer(0xf8));
		codeByName.put("otilde", new Integer(0xf5));
		codeByName.put("p", new Integer('p'));
		codeByName.put("paragraph", new Integer(0xb6));
		codeByName.put("parenleft", new Integer('('));
		codeByName.put("parenright", new Integer(')'));
		codeByName.put("percent", new Integer('%'));
		codeByName.put("period", new Integer('.'));
		// Both period and periodcentered are keys. Lookup is by exact string only, with no prefix
		// or case folding, so a misspelled name in a table line below yields whatever CHAR does
		// with a name absent from the map.
		codeByName.put("periodcentered", new Integer(0x2219));
		codeByName.put("perthousand", new Integer(0x2030));
		codeByName.put("plus", new Integer('+'));
		codeByName.put("plusminus", new Integer(0xb1));
		codeByName.put("q", new Integer('q'));
		codeByName.put("question", new Integer('?'));
		codeByName.put("questiondown", new Integer(0xbf));
		codeByName.put("quotedbl", new Integer('"'));
		codeByName.put("quotedblbase", new Integer(0x201e));
		codeByName.put("quotedblleft", new Integer(0x201c));
		codeByName.put("quotedblright", new Integer(0x201d));
		codeByName.put("quoteleft", new Integer(0x2018));
		codeByName.put("quoteright", new Integer(0x2019));
		codeByName.put("quotesinglbase", new Integer(0x201a));
		codeByName.put("quotesingle", new Integer('\''));
		codeByName.put("r", new Integer('r'));
		codeByName.put("registered", new Integer(0xae));
		codeByName.put("ring", new Integer(0x2da));
		codeByName.put("s", new Integer('s'));
		codeByName.put("scaron", new Integer(0x161));
		codeByName.put("section", new Integer(0xa7));
		codeByName.put("semicolon", new Integer(';'));
		codeByName.put("seven", new Integer('7'));
		codeByName.put("six", new Integer('6'));
		codeByName.put("slash", new Integer('/'));
		codeByName.put("space", new Integer(' '));
		codeByName.put("sterling", new Integer(0xa3));
		codeByName.put("t", new Integer('t'));
		codeByName.put("thorn", new Integer(0xfe));
		codeByName.put("three", new Integer('3'));
		codeByName.put("threequarters", new Integer(0xbe));
		codeByName.put("threesuperior", new Integer(0xb3));
		codeByName.put("tilde", new Integer(0x2dc));
		codeByName.put("trademark", new Integer(0x2122));
		codeByName.put("triaglf", new Integer(0x25c4));
		codeByName.put("triagrt", new Integer(0x25ba));
		codeByName.put("trianglerightsld", new Integer(0x003e));
		codeByName.put("triangleleftsld", new Integer(0x003c));
		codeByName.put("two", new Integer('2'));
		codeByName.put("twosuperior", new Integer(0xb2));
		codeByName.put("u", new Integer('u'));
		codeByName.put("uacute", new Integer(0xfa));
		codeByName.put("ucircumflex", new Integer(0xfb));
		codeByName.put("udieresis", new Integer(0xfc));
		codeByName.put("ugrave", new Integer(0xf9));
		codeByName.put("underscore", new Integer('_'));
		codeByName.put("v", new Integer('v'));
		codeByName.put("w", new Integer('w'));
		codeByName.put("x", new Integer('x'));
		codeByName.put("y", new Integer('y'));
		codeByName.put("yacute", new Integer(0xfd));
		codeByName.put("ydieresis", new Integer(0xff));
		codeByName.put("yen", new Integer(0xa5));
		codeByName.put("z", new Integer('z'));
		codeByName.put("zcaron", new Integer(0x17e));
		// Entries are written in alphabetical order, but HashMap keeps no order. Nothing below
		// depends on iteration order, only on exact key lookups.
		codeByName.put("zero", new Integer('0'));
	
		// Each table has exactly 256 slots, one per byte value. getCode and getName check the
		// index against this size before reading, so any change to the length must be matched
		// there.
		stdEncoding  = new CHAR[256];
		macEncoding  = new CHAR[256];
		winEncoding  = new CHAR[256];
		pdfEncoding  = new CHAR[256];
	
		// Slots not assigned below keep 0xFFFF (or their own index in the standard encoding)
		for (int i = 0; i < 256; i++)
		{
			// Builds the standard table as an identity fill. Slots that no later line assigns keep
			// the entry built from their own index. These are 0..31, 127..160, and scattered upper
			// slots such as 176, 181, 192 and the run 209..224.
			stdEncoding[i] = new CHAR((char)i);
			// (char)-1 is 0xFFFF, because char is an unsigned 16-bit type. Examples of slots that
			// keep this filler because no line assigns them are Windows 0..31, Mac 173 and pdf
			// 159.
			macEncoding[i] = new CHAR((char)-1);
			winEncoding[i] = new CHAR((char)-1);
			pdfEncoding[i] = new CHAR((char)-1);
		}
	
		// Only the pdf table assigns codes below 32: slots 24..31 hold the spacing accents from
		// breve to tilde. Slots 0..23 of the pdf table, and the whole range 0..31 of the Mac and
		// Windows tables, keep the filler.
		pdfEncoding[ 24] = new CHAR(codeByName, "breve");
		pdfEncoding[ 25] = new CHAR(codeByName, "caron");
		pdfEncoding[ 26] = new CHAR(codeByName, "circumflex");
		pdfEncoding[ 27] = new CHAR(codeByName, "dotaccent");
		pdfEncoding[ 28] = new CHAR(codeByName, "hungarumlaut");
		pdfEncoding[ 29] = new CHAR(codeByName, "ogonek");
		pdfEncoding[ 30] = new CHAR(codeByName, "ring");
		pdfEncoding[ 31] = new CHAR(codeByName, "tilde");
	
		// From 32 to 126, each byte gets a group of four lines, one per table in the order
		// standard, Mac, Windows, pdf. The tables agree on every byte in this range except 39 and
		// 96. When editing, check each line of a group: a dropped line leaves that table at its
		// initial value.
		stdEncoding[ 32] = new CHAR(codeByName, "space");
		macEncoding[ 32] = new CHAR(codeByName, "space");
		winEncoding[ 32] = new CHAR(codeByName, "space");
		pdfEncoding[ 32] = new CHAR(codeByName, "space");
		stdEncoding[ 33] = new CHAR(codeByName, "exclam");
		macEncoding[ 33] = new CHAR(codeByName, "exclam");
		winEncoding[ 33] = new CHAR(codeByName, "exclam");
		pdfEncoding[ 33] = new CHAR(codeByName, "exclam");
		stdEncoding[ 34] = new CHAR(codeByName, "quotedbl");
		macEncoding[ 34] = new CHAR(codeByName, "quotedbl");
		winEncoding[ 34] = new CHAR(codeByName, "quotedbl");
		pdfEncoding[ 34] = new CHAR(codeByName, "quotedbl");
		stdEncoding[ 35] = new CHAR(codeByName, "numbersign");
		macEncoding[ 35] = new CHAR(codeByName, "numbersign");
		winEncoding[ 35] = new CHAR(codeByName, "numbersign");
		pdfEncoding[ 35] = new CHAR(codeByName, "numbersign");
		stdEncoding[ 36] = new CHAR(codeByName, "dollar");
		macEncoding[ 36] = new CHAR(codeByName, "dollar");
		winEncoding[ 36] = new CHAR(codeByName, "dollar");
		pdfEncoding[ 36] = new CHAR(codeByName, "dollar");
		stdEncoding[ 37] = new CHAR(codeByName, "percent");
		macEncoding[ 37] = new CHAR(codeByName, "percent");
		winEncoding[ 37] = new CHAR(codeByName, "percent");
		pdfEncoding[ 37] = new CHAR(codeByName, "percent");
		stdEncoding[ 38] = new CHAR(codeByName, "ampersand");
		macEncoding[ 38] = new CHAR(codeByName, "ampersand");
		winEncoding[ 38] = new CHAR(codeByName, "ampersand");
		pdfEncoding[ 38] = new CHAR(codeByName, "ampersand");
		// Byte 39 is the first split. The standard table uses quoteright, stored as 0x2019, while
		// Mac, Windows and pdf use quotesingle, which the map stores as the apostrophe value 39.
		stdEncoding[ 39] = new CHAR(codeByName, "quoteright");
		macEncoding[ 39] = new CHAR(codeByName, "quotesingle");
		winEncoding[ 39] = new CHAR(codeByName, "quotesingle");
		pdfEncoding[ 39] = new CHAR(codeByName, "quotesingle");
		stdEncoding[ 40] = new CHAR(codeByName, "parenleft");
		macEncoding[ 40] = new CHAR(codeByName, "parenleft");
		winEncoding[ 40] = new CHAR(codeByName, "parenleft");
		pdfEncoding[ 40] = new CHAR(codeByName, "parenleft");
		stdEncoding[ 41] = new CHAR(codeByName, "parenright");
		macEncoding[ 41] = new CHAR(codeByName, "parenright");
		winEncoding[ 41] = new CHAR(codeByName, "parenright");
		pdfEncoding[ 41] = new CHAR(codeByName, "parenright");
		stdEncoding[ 42] = new CHAR(codeByName, "asterisk");
		macEncoding[ 42] = new CHAR(codeByName, "asterisk");
		winEncoding[ 42] = new CHAR(codeByName, "asterisk");
		pdfEncoding[ 42] = new CHAR(codeByName, "asterisk");
		stdEncoding[ 43] = new CHAR(codeByName, "plus");
		macEncoding[ 43] = new CHAR(codeByName, "plus");
		winEncoding[ 43] = new CHAR(codeByName, "plus");
		pdfEncoding[ 43] = new CHAR(codeByName, "plus");
		stdEncoding[ 44] = new CHAR(codeByName, "comma");
		macEncoding[ 44] = new CHAR(codeByName, "comma");
		winEncoding[ 44] = new CHAR(codeByName, "comma");
		pdfEncoding[ 44] = new CHAR(codeByName, "comma");
		stdEncoding[ 45] = new CHAR(codeByName, "hyphen");
		macEncoding[ 45] = new CHAR(codeByName, "hyphen");
		winEncoding[ 45] = new CHAR(codeByName, "hyphen");
		pdfEncoding[ 45] = new CHAR(codeByName, "hyphen");
		stdEncoding[ 46] = new CHAR(codeByName, "period");
		macEncoding[ 46] = new CHAR(codeByName, "period");
		winEncoding[ 46] = new CHAR(codeByName, "period");
		pdfEncoding[ 46] = new CHAR(codeByName, "period");
		stdEncoding[ 47] = new CHAR(codeByName, "slash");
		macEncoding[ 47] = new CHAR(codeByName, "slash");
		winEncoding[ 47] = new CHAR(codeByName, "slash");
		pdfEncoding[ 47] = new CHAR(codeByName, "slash");
		stdEncoding[ 48] = new CHAR(codeByName, "zero");
		macEncoding[ 48] = new CHAR(codeByName, "zero");
		winEncoding[ 48] = new CHAR(codeByName, "zero");
		pdfEncoding[ 48] = new CHAR(codeByName, "zero");
		stdEncoding[ 49] = new CHAR(codeByName, "one");
		macEncoding[ 49] = new CHAR(codeByName, "one");
		winEncoding[ 49] = new CHAR(codeByName, "one");
		pdfEncoding[ 49] = new CHAR(codeByName, "one");
		stdEncoding[ 50] = new CHAR(codeByName, "two");
		macEncoding[ 50] = new CHAR(codeByName, "two");
		winEncoding[ 50] = new CHAR(codeByName, "two");
		pdfEncoding[ 50] = new CHAR(codeByName, "two");
		stdEncoding[ 51] = new CHAR(codeByName, "three");
		macEncoding[ 51] = new CHAR(codeByName, "three");
		winEncoding[ 51] = new CHAR(codeByName, "three");
		pdfEncoding[ 51] = new CHAR(codeByName, "three");
		stdEncoding[ 52] = new CHAR(codeByName, "four");
		macEncoding[ 52] = new CHAR(codeByName, "four");
		winEncoding[ 52] = new CHAR(codeByName, "four");
		pdfEncoding[ 52] = new CHAR(codeByName, "four");
		stdEncoding[ 53] = new CHAR(codeByName, "five");
		macEncoding[ 53] = new CHAR(codeByName, "five");
		winEncoding[ 53] = new CHAR(codeByName, "five");
		pdfEncoding[ 53] = new CHAR(codeByName, "five");
		stdEncoding[ 54] = new CHAR(codeByName, "six");
		macEncoding[ 54] = new CHAR(codeByName, "six");
		winEncoding[ 54] = new CHAR(codeByName, "six");
		pdfEncoding[ 54] = new CHAR(codeByName, "six");
		stdEncoding[ 55] = new CHAR(codeByName, "seven");
		macEncoding[ 55] = new CHAR(codeByName, "seven");
		winEncoding[ 55] = new CHAR(codeByName, "seven");
		pdfEncoding[ 55] = new CHAR(codeByName, "seven");
		stdEncoding[ 56] = new CHAR(codeByName, "eight");
		macEncoding[ 56] = new CHAR(codeByName, "eight");
		winEncoding[ 56] = new CHAR(codeByName, "eight");
		pdfEncoding[ 56] = new CHAR(codeByName, "eight");
		stdEncoding[ 57] = new CHAR(codeByName, "nine");
		macEncoding[ 57] = new CHAR(codeByName, "nine");
		winEncoding[ 57] = new CHAR(codeByName, "nine");
		pdfEncoding[ 57] = new CHAR(codeByName, "nine");
		stdEncoding[ 58] = new CHAR(codeByName, "colon");
		macEncoding[ 58] = new CHAR(codeByName, "colon");
		winEncoding[ 58] = new CHAR(codeByName, "colon");
		pdfEncoding[ 58] = new CHAR(codeByName, "colon");
		stdEncoding[ 59] = new CHAR(codeByName, "semicolon");
		macEncoding[ 59] = new CHAR(codeByName, "semicolon");
		winEncoding[ 59] = new CHAR(codeByName, "semicolon");
		pdfEncoding[ 59] = new CHAR(codeByName, "semicolon");
		stdEncoding[ 60] = new CHAR(codeByName, "less");
		macEncoding[ 60] = new CHAR(codeByName, "less");
		winEncoding[ 60] = new CHAR(codeByName, "less");
		pdfEncoding[ 60] = new CHAR(codeByName, "less");
		stdEncoding[ 61] = new CHAR(codeByName, "equal");
		macEncoding[ 61] = new CHAR(codeByName, "equal");
		winEncoding[ 61] = new CHAR(codeByName, "equal");
		pdfEncoding[ 61] = new CHAR(codeByName, "equal");
		stdEncoding[ 62] = new CHAR(codeByName, "greater");
		macEncoding[ 62] = new CHAR(codeByName, "greater");
		winEncoding[ 62] = new CHAR(codeByName, "greater");
		pdfEncoding[ 62] = new CHAR(codeByName, "greater");
		stdEncoding[ 63] = new CHAR(codeByName, "question");
		macEncoding[ 63] = new CHAR(codeByName, "question");
		winEncoding[ 63] = new CHAR(codeByName, "question");
		pdfEncoding[ 63] = new CHAR(codeByName, "question");
		stdEncoding[ 64] = new CHAR(codeByName, "at");
		macEncoding[ 64] = new CHAR(codeByName, "at");
		winEncoding[ 64] = new CHAR(codeByName, "at");
		pdfEncoding[ 64] = new CHAR(codeByName, "at");
		stdEncoding[ 65] = new CHAR(codeByName, "A");
		macEncoding[ 65] = new CHAR(codeByName, "A");
		winEncoding[ 65] = new CHAR(codeByName, "A");
		pdfEncoding[ 65] = new CHAR(codeByName, "A");
		stdEncoding[ 66] = new CHAR(codeByName, "B");
		macEncoding[ 66] = new CHAR(codeByName, "B");
		winEncoding[ 66] = new CHAR(codeByName, "B");
		pdfEncoding[ 66] = new CHAR(codeByName, "B");
		stdEncoding[ 67] = new CHAR(codeByName, "C");
		macEncoding[ 67] = new CHAR(codeByName, "C");
		winEncoding[ 67] = new CHAR(codeByName, "C");
		pdfEncoding[ 67] = new CHAR(codeByName, "C");
		stdEncoding[ 68] = new CHAR(codeByName, "D");
		macEncoding[ 68] = new CHAR(codeByName, "D");
		winEncoding[ 68] = new CHAR(codeByName, "D");
		pdfEncoding[ 68] = new CHAR(codeByName, "D");
		stdEncoding[ 69] = new CHAR(codeByName, "E");
		macEncoding[ 69] = new CHAR(codeByName, "E");
		winEncoding[ 69] = new CHAR(codeByName, "E");
		pdfEncoding[ 69] = new CHAR(codeByName, "E");
		stdEncoding[ 70] = new CHAR(codeByName, "F");
		macEncoding[ 70] = new CHAR(codeByName, "F");
		winEncoding[ 70] = new CHAR(codeByName, "F");
		pdfEncoding[ 70] = new CHAR(codeByName, "F");
		stdEncoding[ 71] = new CHAR(codeByName, "G");
		macEncoding[ 71] = new CHAR(codeByName, "G");
		winEncoding[ 71] = new CHAR(codeByName, "G");
		pdfEncoding[ 71] = new CHAR(codeByName, "G");
		stdEncoding[ 72] = new CHAR(codeByName, "H");
		macEncoding[ 72] = new CHAR(codeByName, "H");
		winEncoding[ 72] = new CHAR(codeByName, "H");
		pdfEncoding[ 72] = new CHAR(codeByName, "H");
		stdEncoding[ 73] = new CHAR(codeByName, "I");
		macEncoding[ 73] = new CHAR(codeByName, "I");
		winEncoding[ 73] = new CHAR(codeByName, "I");
		pdfEncoding[ 73] = new CHAR(codeByName, "I");
		stdEncoding[ 74] = new CHAR(codeByName, "J");
		macEncoding[ 74] = new CHAR(codeByName, "J");
		winEncoding[ 74] = new CHAR(codeByName, "J");
		pdfEncoding[ 74] = new CHAR(codeByName, "J");
		stdEncoding[ 75] = new CHAR(codeByName, "K");
		macEncoding[ 75] = new CHAR(codeByName, "K");
		winEncoding[ 75] = new CHAR(codeByName, "K");
		pdfEncoding[ 75] = new CHAR(codeByName, "K");
		stdEncoding[ 76] = new CHAR(codeByName, "L");
		macEncoding[ 76] = new CHAR(codeByName, "L");
		winEncoding[ 76] = new CHAR(codeByName, "L");
		pdfEncoding[ 76] = new CHAR(codeByName, "L");
		stdEncoding[ 77] = new CHAR(codeByName, "M");
		macEncoding[ 77] = new CHAR(codeByName, "M");
		winEncoding[ 77] = new CHAR(codeByName, "M");
		pdfEncoding[ 77] = new CHAR(codeByName, "M");
		stdEncoding[ 78] = new CHAR(codeByName, "N");
		macEncoding[ 78] = new CHAR(codeByName, "N");
		winEncoding[ 78] = new CHAR(codeByName, "N");
		pdfEncoding[ 78] = new CHAR(codeByName, "N");
		stdEncoding[ 79] = new CHAR(codeByName, "O");
		macEncoding[ 79] = new CHAR(codeByName, "O");
		winEncoding[ 79] = new CHAR(codeByName, "O");
		pdfEncoding[ 79] = new CHAR(codeByName, "O");
		stdEncoding[ 80] = new CHAR(codeByName, "P");
		macEncoding[ 80] = new CHAR(codeByName, "P");
		winEncoding[ 80] = new CHAR(codeByName, "P");
		pdfEncoding[ 80] = new CHAR(codeByName, "P");
		stdEncoding[ 81] = new CHAR(codeByName, "Q");
		macEncoding[ 81] = new CHAR(codeByName, "Q");
		winEncoding[ 81] = new CHAR(codeByName, "Q");
		pdfEncoding[ 81] = new CHAR(codeByName, "Q");
		stdEncoding[ 82] = new CHAR(codeByName, "R");
		macEncoding[ 82] = new CHAR(codeByName, "R");
		winEncoding[ 82] = new CHAR(codeByName, "R");
		pdfEncoding[ 82] = new CHAR(codeByName, "R");
		stdEncoding[ 83] = new CHAR(codeByName, "S");
		macEncoding[ 83] = new CHAR(codeByName, "S");
		winEncoding[ 83] = new CHAR(codeByName, "S");
		pdfEncoding[ 83] = new CHAR(codeByName, "S");
		stdEncoding[ 84] = new CHAR(codeByName, "T");
		macEncoding[ 84] = new CHAR(codeByName, "T");
		winEncoding[ 84] = new CHAR(codeByName, "T");
		pdfEncoding[ 84] = new CHAR(codeByName, "T");
		stdEncoding[ 85] = new CHAR(codeByName, "U");
		macEncoding[ 85] = new CHAR(codeByName, "U");
		winEncoding[ 85] = new CHAR(codeByName, "U");
		pdfEncoding[ 85] = new CHAR(codeByName, "U");
		stdEncoding[ 86] = new CHAR(codeByName, "V");
		macEncoding[ 86] = new CHAR(codeByName, "V");
		winEncoding[ 86] = new CHAR(codeByName, "V");
		pdfEncoding[ 86] = new CHAR(codeByName, "V");
		stdEncoding[ 87] = new CHAR(codeByName, "W");
		macEncoding[ 87] = new CHAR(codeByName, "W");
		winEncoding[ 87] = new CHAR(codeByName, "W");
		pdfEncoding[ 87] = new CHAR(codeByName, "W");
		stdEncoding[ 88] = new CHAR(codeByName, "X");
		macEncoding[ 88] = new CHAR(codeByName, "X");
		winEncoding[ 88] = new CHAR(codeByName, "X");
		pdfEncoding[ 88] = new CHAR(codeByName, "X");
		stdEncoding[ 89] = new CHAR(codeByName, "Y");
		macEncoding[ 89] = new CHAR(codeByName, "Y");
		winEncoding[ 89] = new CHAR(codeByName, "Y");
		pdfEncoding[ 89] = new CHAR(codeByName, "Y");
		stdEncoding[ 90] = new CHAR(codeByName, "Z");
		macEncoding[ 90] = new CHAR(codeByName, "Z");
		winEncoding[ 90] = new CHAR(codeByName, "Z");
		pdfEncoding[ 90] = new CHAR(codeByName, "Z");
		stdEncoding[ 91] = new CHAR(codeByName, "bracketleft");
		macEncoding[ 91] = new CHAR(codeByName, "bracketleft");
		winEncoding[ 91] = new CHAR(codeByName, "bracketleft");
		pdfEncoding[ 91] = new CHAR(codeByName, "bracketleft");
		stdEncoding[ 92] = new CHAR(codeByName, "backslash");
		macEncoding[ 92] = new CHAR(codeByName, "backslash");
		winEncoding[ 92] = new CHAR(codeByName, "backslash");
		pdfEncoding[ 92] = new CHAR(codeByName, "backslash");
		stdEncoding[ 93] = new CHAR(codeByName, "bracketright");
		macEncoding[ 93] = new CHAR(codeByName, "bracketright");
		winEncoding[ 93] = new CHAR(codeByName, "bracketright");
		pdfEncoding[ 93] = new CHAR(codeByName, "bracketright");
		stdEncoding[ 94] = new CHAR(codeByName, "asciicircum");
		macEncoding[ 94] = new CHAR(codeByName, "asciicircum");
		winEncoding[ 94] = new CHAR(codeByName, "asciicircum");
		pdfEncoding[ 94] = new CHAR(codeByName, "asciicircum");
		stdEncoding[ 95] = new CHAR(codeByName, "underscore");
		macEncoding[ 95] = new CHAR(codeByName, "underscore");
		winEncoding[ 95] = new CHAR(codeByName, "underscore");
		pdfEncoding[ 95] = new CHAR(codeByName, "underscore");
		// Byte 96 is the second split. The standard table uses quoteleft (0x2018), while the other
		// three use grave, which the map stores as the backtick value 96, so those three keep the
		// byte's own value here.
		stdEncoding[ 96] = new CHAR(codeByName, "quoteleft");
		macEncoding[ 96] = new CHAR(codeByName, "grave");
		winEncoding[ 96] = new CHAR(codeByName, "grave");
		pdfEncoding[ 96] = new CHAR(codeByName, "grave");
		stdEncoding[ 97] = new CHAR(codeByName, "a");
		macEncoding[ 97] = new CHAR(codeByName, "a");
		winEncoding[ 97] = new CHAR(codeByName, "a");
		pdfEncoding[ 97] = new CHAR(codeByName, "a");
		stdEncoding[ 98] = new CHAR(codeByName, "b");
		macEncoding[ 98] = new CHAR(codeByName, "b");
		winEncoding[ 98] = new CHAR(codeByName, "b");
		pdfEncoding[ 98] = new CHAR(codeByName, "b");
		stdEncoding[ 99] = new CHAR(codeByName, "c");
		macEncoding[ 99] = new CHAR(codeByName, "c");
		winEncoding[ 99] = new CHAR(codeByName, "c");
		pdfEncoding[ 99] = new CHAR(codeByName, "c");
		stdEncoding[100] = new CHAR(codeByName, "d");
		macEncoding[100] = new CHAR(codeByName, "d");
		winEncoding[100] = new CHAR(codeByName, "d");
		pdfEncoding[100] = new CHAR(codeByName, "d");
		stdEncoding[101] = new CHAR(codeByName, "e");
		macEncoding[101] = new CHAR(codeByName, "e");
		winEncoding[101] = new CHAR(codeByName, "e");
		pdfEncoding[101] = new CHAR(codeByName, "e");
		stdEncoding[102] = new CHAR(codeByName, "f");
		macEncoding[102] = new CHAR(codeByName, "f");
		winEncoding[102] = new CHAR(codeByName, "f");
		pdfEncoding[102] = new CHAR(codeByName, "f");
		stdEncoding[103] = new CHAR(codeByName, "g");
		macEncoding[103] = new CHAR(codeByName, "g");
		winEncoding[103] = new CHAR(codeByName, "g");
		pdfEncoding[103] = new CHAR(codeByName, "g");
		stdEncoding[104] = new CHAR(codeByName, "h");
		macEncoding[104] = new CHAR(codeByName, "h");
		winEncoding[104] = new CHAR(codeByName, "h");
		pdfEncoding[104] = new CHAR(codeByName, "h");
		stdEncoding[105] = new CHAR(codeByName, "i");
		macEncoding[105] = new CHAR(codeByName, "i");
		winEncoding[105] = new CHAR(codeByName, "i");
		pdfEncoding[105] = new CHAR(codeByName, "i");
		stdEncoding[106] = new CHAR(codeByName, "j");
		macEncoding[106] = new CHAR(codeByName, "j");
		winEncoding[106] = new CHAR(codeByName, "j");
		pdfEncoding[106] = new CHAR(codeByName, "j");
		stdEncoding[107] = new CHAR(codeByName, "k");
		macEncoding[107] = new CHAR(codeByName, "k");
		winEncoding[107] = new CHAR(codeByName, "k");
		pdfEncoding[107] = new CHAR(codeByName, "k");
		stdEncoding[108] = new CHAR(codeByName, "l");
		macEncoding[108] = new CHAR(codeByName, "l");
		winEncoding[108] = new CHAR(codeByName, "l");
		pdfEncoding[108] = new CHAR(codeByName, "l");
		stdEncoding[109] = new CHAR(codeByName, "m");
		macEncoding[109] = new CHAR(codeByName, "m");
		winEncoding[109] = new CHAR(codeByName, "m");
		pdfEncoding[109] = new CHAR(codeByName, "m");
		stdEncoding[110] = new CHAR(codeByName, "n");
		macEncoding[110] = new CHAR(codeByName, "n");
		winEncoding[110] = new CHAR(codeByName, "n");
		pdfEncoding[110] = new CHAR(codeByName, "n");
		stdEncoding[111] = new CHAR(codeByName, "o");
		macEncoding[111] = new CHAR(codeByName, "o");
		winEncoding[111] = new CHAR(codeByName, "o");
		pdfEncoding[111] = new CHAR(codeByName, "o");
		stdEncoding[112] = new CHAR(codeByName, "p");
		macEncoding[112] = new CHAR(codeByName, "p");
		winEncoding[112] = new CHAR(codeByName, "p");
		pdfEncoding[112] = new CHAR(codeByName, "p");
		stdEncoding[113] = new CHAR(codeByName, "q");
		macEncoding[113] = new CHAR(codeByName, "q");
		winEncoding[113] = new CHAR(codeByName, "q");
		pdfEncoding[113] = new CHAR(codeByName, "q");
		stdEncoding[114] = new CHAR(codeByName, "r");
		macEncoding[114] = new CHAR(codeByName, "r");
		winEncoding[114] = new CHAR(codeByName, "r");
		pdfEncoding[114] = new CHAR(codeByName, "r");
		stdEncoding[115] = new CHAR(codeByName, "s");
		macEncoding[115] = new CHAR(codeByName, "s");
		winEncoding[115] = new CHAR(codeByName, "s");
		pdfEncoding[115] = new CHAR(codeByName, "s");
		stdEncoding[116] = new CHAR(codeByName, "t");
		macEncoding[116] = new CHAR(codeByName, "t");
		winEncoding[116] = new CHAR(codeByName, "t");
		pdfEncoding[116] = new CHAR(codeByName, "t");
		stdEncoding[117] = new CHAR(codeByName, "u");
		macEncoding[117] = new CHAR(codeByName, "u");
		winEncoding[117] = new CHAR(codeByName, "u");
		pdfEncoding[117] = new CHAR(codeByName, "u");
		stdEncoding[118] = new CHAR(codeByName, "v");
		macEncoding[118] = new CHAR(codeByName, "v");
		winEncoding[118] = new CHAR(codeByName, "v");
		pdfEncoding[118] = new CHAR(codeByName, "v");
		stdEncoding[119] = new CHAR(codeByName, "w");
		macEncoding[119] = new CHAR(codeByName, "w");
		winEncoding[119] = new CHAR(codeByName, "w");
		pdfEncoding[119] = new CHAR(codeByName, "w");
		stdEncoding[120] = new CHAR(codeByName, "x");
		macEncoding[120] = new CHAR(codeByName, "x");
		winEncoding[120] = new CHAR(codeByName, "x");
		pdfEncoding[120] = new CHAR(codeByName, "x");
		stdEncoding[121] = new CHAR(codeByName, "y");
		macEncoding[121] = new CHAR(codeByName, "y");
		winEncoding[121] = new CHAR(codeByName, "y");
		pdfEncoding[121] = new CHAR(codeByName, "y");
		stdEncoding[122] = new CHAR(codeByName, "z");
		macEncoding[122] = new CHAR(codeByName, "z");
		winEncoding[122] = new CHAR(codeByName, "z");
		pdfEncoding[122] = new CHAR(codeByName, "z");
		stdEncoding[123] = new CHAR(codeByName, "braceleft");
		macEncoding[123] = new CHAR(codeByName, "braceleft");
		winEncoding[123] = new CHAR(codeByName, "braceleft");
		pdfEncoding[123] = new CHAR(codeByName, "braceleft");
		stdEncoding[124] = new CHAR(codeByName, "bar");
		macEncoding[124] = new CHAR(codeByName, "bar");
		winEncoding[124] = new CHAR(codeByName, "bar");
		pdfEncoding[124] = new CHAR(codeByName, "bar");
		stdEncoding[125] = new CHAR(codeByName, "braceright");
		macEncoding[125] = new CHAR(codeByName, "braceright");
		winEncoding[125] = new CHAR(codeByName, "braceright");
		pdfEncoding[125] = new CHAR(codeByName, "braceright");
		stdEncoding[126] = new CHAR(codeByName, "asciitilde");
		macEncoding[126] = new CHAR(codeByName, "asciitilde");
		winEncoding[126] = new CHAR(codeByName, "asciitilde");
		// Byte 126 is the last slot on which all four tables are assigned together. From here on,
		// each group lists only the tables that give the slot a glyph.
		pdfEncoding[126] = new CHAR(codeByName, "asciitilde");
	
		// Only the Windows table assigns byte 127, to bullet. The standard table keeps its
		// identity value 127, and the Mac and pdf tables keep the filler.
		winEncoding[127] = new CHAR(codeByName, "bullet");
	
		// From 128 the tables diverge, and groups have two, three or four lines depending on which
		// tables assign the slot. For example, byte 128 becomes Adieresis (0xc4) for Mac, Euro
		// (0x20ac) for Windows and bullet (0x2022) for pdf, while standard keeps 128.
		macEncoding[128] = new CHAR(codeByName, "Adieresis");
		winEncoding[128] = new CHAR(codeByName, "Euro");
		pdfEncoding[128] = new CHAR(codeByName, "bullet");
		macEncoding[129] = new CHAR(codeByName, "Aring");
		// In the Windows table bullet appears at 127, 129, 141, 143, 144, 149 and 157, so several
		// distinct bytes yield the same code and the same name.
		winEncoding[129] = new CHAR(codeByName, "bullet");
		pdfEncoding[129] = new CHAR(codeByName, "dagger");
		macEncoding[130] = new CHAR(codeByName, "Ccedilla");
		winEncoding[130] = new CHAR(codeByName, "quotesinglbase");
		pdfEncoding[130] = new CHAR(codeByName, "daggerdbl");
		macEncoding[131] = new CHAR(codeByName, "Eacute");
		winEncoding[131] = new CHAR(codeByName, "florin");
		pdfEncoding[131] = new CHAR(codeByName, "ellipsis");
		macEncoding[132] = new CHAR(codeByName, "Ntilde");
		winEncoding[132] = new CHAR(codeByName, "quotedblbase");
		pdfEncoding[132] = new CHAR(codeByName, "emdash");
		macEncoding[133] = new CHAR(codeByName, "Odieresis");
		winEncoding[133] = new CHAR(codeByName, "ellipsis");
		pdfEncoding[133] = new CHAR(codeByName, "endash");
		macEncoding[134] = new CHAR(codeByName, "Udieresis");
		winEncoding[134] = new CHAR(codeByName, "dagger");
		pdfEncoding[134] = new CHAR(codeByName, "florin");
		macEncoding[135] = new CHAR(codeByName, "aacute");
		winEncoding[135] = new CHAR(codeByName, "daggerdbl");
		pdfEncoding[135] = new CHAR(codeByName, "fraction");
		macEncoding[136] = new CHAR(codeByName, "agrave");
		winEncoding[136] = new CHAR(codeByName, "circumflex");
		pdfEncoding[136] = new CHAR(codeByName, "guilsinglleft");
		macEncoding[137] = new CHAR(codeByName, "acircumflex");
		winEncoding[137] = new CHAR(codeByName, "perthousand");
		pdfEncoding[137] = new CHAR(codeByName, "guilsinglright");
		macEncoding[138] = new CHAR(codeByName, "adieresis");
		// Windows 138 is Scaron and 154 is scaron. The pdf table places the same pair at 151 and
		// 157, so one glyph sits at different bytes depending on which table an instance wraps.
		winEncoding[138] = new CHAR(codeByName, "Scaron");
		pdfEncoding[138] = new CHAR(codeByName, "minus");
		macEncoding[139] = new CHAR(codeByName, "atilde");
		winEncoding[139] = new CHAR(codeByName, "guilsinglleft");
		pdfEncoding[139] = new CHAR(codeByName, "perthousand");
		macEncoding[140] = new CHAR(codeByName, "aring");
		winEncoding[140] = new CHAR(codeByName, "OE");
		pdfEncoding[140] = new CHAR(codeByName, "quotedblbase");
		macEncoding[141] = new CHAR(codeByName, "ccedilla");
		winEncoding[141] = new CHAR(codeByName, "bullet");
		pdfEncoding[141] = new CHAR(codeByName, "quotedblleft");
		macEncoding[142] = new CHAR(codeByName, "eacute");
		winEncoding[142] = new CHAR(codeByName, "Zcaron");
		pdfEncoding[142] = new CHAR(codeByName, "quotedblright");
		macEncoding[143] = new CHAR(codeByName, "egrave");
		winEncoding[143] = new CHAR(codeByName, "bullet");
		pdfEncoding[143] = new CHAR(codeByName, "quoteleft");
		macEncoding[144] = new CHAR(codeByName, "ecircumflex");
		winEncoding[144] = new CHAR(codeByName, "bullet");
		pdfEncoding[144] = new CHAR(codeByName, "quoteright");
		macEncoding[145] = new CHAR(codeByName, "edieresis");
		winEncoding[145] = new CHAR(codeByName, "quoteleft");
		pdfEncoding[145] = new CHAR(codeByName, "quotesinglbase");
		macEncoding[146] = new CHAR(codeByName, "iacute");
		winEncoding[146] = new CHAR(codeByName, "quoteright");
		pdfEncoding[146] = new CHAR(codeByName, "trademark");
		macEncoding[147] = new CHAR(codeByName, "igrave");
		winEncoding[147] = new CHAR(codeByName, "quotedblleft");
		pdfEncoding[147] = new CHAR(codeByName, "fi");
		macEncoding[148] = new CHAR(codeByName, "icircumflex");
		winEncoding[148] = new CHAR(codeByName, "quotedblright");
		pdfEncoding[148] = new CHAR(codeByName, "fl");
		macEncoding[149] = new CHAR(codeByName, "idieresis");
		winEncoding[149] = new CHAR(codeByName, "bullet");
		pdfEncoding[149] = new CHAR(codeByName, "Lslash");
		macEncoding[150] = new CHAR(codeByName, "ntilde");
		winEncoding[150] = new CHAR(codeByName, "endash");
		pdfEncoding[150] = new CHAR(codeByName, "OE");
		macEncoding[151] = new CHAR(codeByName, "oacute");
		winEncoding[151] = new CHAR(codeByName, "emdash");
		pdfEncoding[151] = new CHAR(codeByName, "Scaron");
		macEncoding[152] = new CHAR(codeByName, "ograve");
		winEncoding[152] = new CHAR(codeByName, "tilde");
		// Ydieresis is stored as 0x178, which differs from its byte position in every table that
		// uses it: pdf 152, Windows 159 and Mac 217.
		pdfEncoding[152] = new CHAR(codeByName, "Ydieresis");
		macEncoding[153] = new CHAR(codeByName, "ocircumflex");
		winEncoding[153] = new CHAR(codeByName, "trademark");
		pdfEncoding[153] = new CHAR(codeByName, "Zcaron");
		macEncoding[154] = new CHAR(codeByName, "odieresis");
		winEncoding[154] = new CHAR(codeByName, "scaron");
		pdfEncoding[154] = new CHAR(codeByName, "dotlessi");
		macEncoding[155] = new CHAR(codeByName, "otilde");
		winEncoding[155] = new CHAR(codeByName, "guilsinglright");
		pdfEncoding[155] = new CHAR(codeByName, "lslash");
		macEncoding[156] = new CHAR(codeByName, "uacute");
		winEncoding[156] = new CHAR(codeByName, "oe");
		pdfEncoding[156] = new CHAR(codeByName, "oe");
		macEncoding[157] = new CHAR(codeByName, "ugrave");
		winEncoding[157] = new CHAR(codeByName, "bullet");
		pdfEncoding[157] = new CHAR(codeByName, "scaron");
		macEncoding[158] = new CHAR(codeByName, "ucircumflex");
		winEncoding[158] = new CHAR(codeByName, "zcaron");
		pdfEncoding[158] = new CHAR(codeByName, "zcaron");
		// Byte 159 has no pdf line, so pdfEncoding[159] keeps the 0xFFFF filler. That makes it the
		// only slot from 128 to 255 where the pdf table is unassigned.
		macEncoding[159] = new CHAR(codeByName, "udieresis");
		winEncoding[159] = new CHAR(codeByName, "Ydieresis");
		macEncoding[160] = new CHAR(codeByName, "dagger");
		// Windows maps byte 160 to space, so both 32 and 160 give the space value there. Mac maps
		// 160 to dagger and pdf maps it to Euro.
		winEncoding[160] = new CHAR(codeByName, "space");
		pdfEncoding[160] = new CHAR(codeByName, "Euro");
		// From 161 the standard table rejoins the groups, but only for the slots it lists. For
		// example, byte 164 becomes fraction for standard, section for Mac, and currency for
		// Windows and pdf.
		stdEncoding[161] = new CHAR(codeByName, "exclamdown");
		macEncoding[161] = new CHAR(codeByName, "degree");
		winEncoding[161] = new CHAR(codeByName, "exclamdown");
		pdfEncoding[161] = new CHAR(codeByName, "exclamdown");
		stdEncoding[162] = new CHAR(codeByName, "cent");
		macEncoding[162] = new CHAR(codeByName, "cent");
		winEncoding[162] = new CHAR(codeByName, "cent");
		pdfEncoding[162] = new CHAR(codeByName, "cent");
		stdEncoding[163] = new CHAR(codeByName, "sterling");
		macEncoding[163] = new CHAR(codeByName, "sterling");
		winEncoding[163] = new CHAR(codeByName, "sterling");
		pdfEncoding[163] = new CHAR(codeByName, "sterling");
		stdEncoding[164] = new CHAR(codeByName, "fraction");
		macEncoding[164] = new CHAR(codeByName, "section");
		winEncoding[164] = new CHAR(codeByName, "currency");
		pdfEncoding[164] = new CHAR(codeByName, "currency");
		stdEncoding[165] = new CHAR(codeByName, "yen");
		macEncoding[165] = new CHAR(codeByName, "bullet");
		winEncoding[165] = new CHAR(codeByName, "yen");
		pdfEncoding[165] = new CHAR(codeByName, "yen");
		stdEncoding[166] = new CHAR(codeByName, "florin");
		macEncoding[166] = new CHAR(codeByName, "paragraph");
		winEncoding[166] = new CHAR(codeByName, "brokenbar");
		pdfEncoding[166] = new CHAR(codeByName, "brokenbar");
		stdEncoding[167] = new CHAR(codeByName, "section");
		macEncoding[167] = new CHAR(codeByName, "germandbls");
		winEncoding[167] = new CHAR(codeByName, "section");
		pdfEncoding[167] = new CHAR(codeByName, "section");
		stdEncoding[168] = new CHAR(codeByName, "currency");
		macEncoding[168] = new CHAR(codeByName, "registered");
		winEncoding[168] = new CHAR(codeByName, "dieresis");
		pdfEncoding[168] = new CHAR(codeByName, "dieresis");
		stdEncoding[169] = new CHAR(codeByName, "quotesingle");
		macEncoding[169] = new CHAR(codeByName, "copyright");
		winEncoding[169] = new CHAR(codeByName, "copyright");
		pdfEncoding[169] = new CHAR(codeByName, "copyright");
		stdEncoding[170] = new CHAR(codeByName, "quotedblleft");
		macEncoding[170] = new CHAR(codeByName, "trademark");
		winEncoding[170] = new CHAR(codeByName, "ordfeminine");
		pdfEncoding[170] = new CHAR(codeByName, "ordfeminine");
		stdEncoding[171] = new CHAR(codeByName, "guillemotleft");
		macEncoding[171] = new CHAR(codeByName, "acute");
		winEncoding[171] = new CHAR(codeByName, "guillemotleft");
		pdfEncoding[171] = new CHAR(codeByName, "guillemotleft");
		stdEncoding[172] = new CHAR(codeByName, "guilsinglleft");
		macEncoding[172] = new CHAR(codeByName, "dieresis");
		winEncoding[172] = new CHAR(codeByName, "logicalnot");
		pdfEncoding[172] = new CHAR(codeByName, "logicalnot");
		stdEncoding[173] = new CHAR(codeByName, "guilsinglright");
		// Byte 173 has only standard and Windows lines, so the Mac and pdf tables keep the filler
		// here.
		winEncoding[173] = new CHAR(codeByName, "hyphen");
		stdEncoding[174] = new CHAR(codeByName, "fi");
		macEncoding[174] = new CHAR(codeByName, "AE");
		winEncoding[174] = new CHAR(codeByName, "registered");
		pdfEncoding[174] = new CHAR(codeByName, "registered");
		stdEncoding[175] = new CHAR(codeByName, "fl");
		macEncoding[175] = new CHAR(codeByName, "Oslash");
		winEncoding[175] = new CHAR(codeByName, "macron");
		pdfEncoding[175] = new CHAR(codeByName, "macron");
		// Byte 176 has no standard or Mac line, so standard keeps the identity value 176 and Mac
		// keeps the filler, while Windows and pdf map it to degree. Mac places degree at 161
		// instead.
		winEncoding[176] = new CHAR(codeByName, "degree");
		pdfEncoding[176] = new CHAR(codeByName, "degree");
		stdEncoding[177] = new CHAR(codeByName, "endash");
		macEncoding[177] = new CHAR(codeByName, "plusminus");
		winEncoding[177] = new CHAR(codeByName, "plusminus");
		pdfEncoding[177] = new CHAR(codeByName, "plusminus");
		stdEncoding[178] = new CHAR(codeByName, "dagger");
		winEncoding[178] = new CHAR(codeByName, "twosuperior");
		pdfEncoding[178] = new CHAR(codeByName, "twosuperior");
		stdEncoding[179] = new CHAR(codeByName, "daggerdbl");
		winEncoding[179] = new CHAR(codeByName, "threesuperior");
		pdfEncoding[179] = new CHAR(codeByName, "threesuperior");
		stdEncoding[180] = new CHAR(codeByName, "periodcentered");
		macEncoding[180] = new CHAR(codeByName, "yen");
		winEncoding[180] = new CHAR(codeByName, "acute");
		pdfEncoding[180] = new CHAR(codeByName, "acute");
		macEncoding[181] = new CHAR(codeByName, "mu");
		winEncoding[181] = new CHAR(codeByName, "mu");
		pdfEncoding[181] = new CHAR(codeByName, "mu");
		stdEncoding[182] = new CHAR(codeByName, "paragraph");
		winEncoding[182] = new CHAR(codeByName, "paragraph");
		pdfEncoding[182] = new CHAR(codeByName, "paragraph");
		stdEncoding[183] = new CHAR(codeByName, "bullet");
		winEncoding[183] = new CHAR(codeByName, "periodcentered");
		pdfEncoding[183] = new CHAR(codeByName, "periodcentered");
		stdEncoding[184] = new CHAR(codeByName, "quotesinglbase");
		winEncoding[184] = new CHAR(codeByName, "cedilla");
		pdfEncoding[184] = new CHAR(codeByName, "cedilla");
		stdEncoding[185] = new CHAR(codeByName, "quotedblbase");
		winEncoding[185] = new CHAR(codeByName, "onesuperior");
		pdfEncoding[185] = new CHAR(codeByName, "onesuperior");
		stdEncoding[186] = new CHAR(codeByName, "quotedblright");
		winEncoding[186] = new CHAR(codeByName, "ordmasculine");
		pdfEncoding[186] = new CHAR(codeByName, "ordmasculine");
		stdEncoding[187] = new CHAR(codeByName, "guillemotright");
		macEncoding[187] = new CHAR(codeByName, "ordfeminine");
		winEncoding[187] = new CHAR(codeByName, "guillemotright");
		pdfEncoding[187] = new CHAR(codeByName, "guillemotright");
		stdEncoding[188] = new CHAR(codeByName, "ellipsis");
		macEncoding[188] = new CHAR(codeByName, "ordmasculine");
		winEncoding[188] = new CHAR(codeByName, "onequarter");
		pdfEncoding[188] = new CHAR(codeByName, "onequarter");
		stdEncoding[189] = new CHAR(codeByName, "perthousand");
		winEncoding[189] = new CHAR(codeByName, "onehalf");
		pdfEncoding[189] = new CHAR(codeByName, "onehalf");
		macEncoding[190] = new CHAR(codeByName, "ae");
		winEncoding[190] = new CHAR(codeByName, "threequarters");
		pdfEncoding[190] = new CHAR(codeByName, "threequarters");
		stdEncoding[191] = new CHAR(codeByName, "questiondown");
		macEncoding[191] = new CHAR(codeByName, "oslash");
		winEncoding[191] = new CHAR(codeByName, "questiondown");
		pdfEncoding[191] = new CHAR(codeByName, "questiondown");
		// Byte 192 has no standard line, so standard keeps 192. Mac maps it to questiondown and
		// Windows and pdf map it to Agrave.
		macEncoding[192] = new CHAR(codeByName, "questiondown");
		winEncoding[192] = new CHAR(codeByName, "Agrave");
		pdfEncoding[192] = new CHAR(codeByName, "Agrave");
		stdEncoding[193] = new CHAR(codeByName, "grave");
		macEncoding[193] = new CHAR(codeByName, "exclamdown");
		winEncoding[193] = new CHAR(codeByName, "Aacute");
		pdfEncoding[193] = new CHAR(codeByName, "Aacute");
		stdEncoding[194] = new CHAR(codeByName, "acute");
		macEncoding[194] = new CHAR(codeByName, "logicalnot");
		winEncoding[194] = new CHAR(codeByName, "Acircumflex");
		pdfEncoding[194] = new CHAR(codeByName, "Acircumflex");
		stdEncoding[195] = new CHAR(codeByName, "circumflex");
		winEncoding[195] = new CHAR(codeByName, "Atilde");
		pdfEncoding[195] = new CHAR(codeByName, "Atilde");
		stdEncoding[196] = new CHAR(codeByName, "tilde");
		macEncoding[196] = new CHAR(codeByName, "florin");
		winEncoding[196] = new CHAR(codeByName, "Adieresis");
		pdfEncoding[196] = new CHAR(codeByName, "Adieresis");
		stdEncoding[197] = new CHAR(codeByName, "macron");
		winEncoding[197] = new CHAR(codeByName, "Aring");
		pdfEncoding[197] = new CHAR(codeByName, "Aring");
		stdEncoding[198] = new CHAR(codeByName, "breve");
		winEncoding[198] = new CHAR(codeByName, "AE");
		pdfEncoding[198] = new CHAR(codeByName, "AE");
		stdEncoding[199] = new CHAR(codeByName, "dotaccent");
		macEncoding[199] = new CHAR(codeByName, "guillemotleft");
		winEncoding[199] = new CHAR(codeByName, "Ccedilla");
		pdfEncoding[199] = new CHAR(codeByName, "Ccedilla");
		stdEncoding[200] = new CHAR(codeByName, "dieresis");
		macEncoding[200] = new CHAR(codeByName, "guillemotright");
		winEncoding[200] = new CHAR(codeByName, "Egrave");
		pdfEncoding[200] = new CHAR(codeByName, "Egrave");
		macEncoding[201] = new CHAR(codeByName, "ellipsis");
		winEncoding[201] = new CHAR(codeByName, "Eacute");
		pdfEncoding[201] = new CHAR(codeByName, "Eacute");
		stdEncoding[202] = new CHAR(codeByName, "ring");
		// Mac maps byte 202 to space as well as byte 32, so two Mac bytes share one code. Windows
		// and pdf use Ecircumflex here.
		macEncoding[202] = new CHAR(codeByName, "space");
		winEncoding[202] = new CHAR(codeByName, "Ecircumflex");
		pdfEncoding[202] = new CHAR(codeByName, "Ecircumflex");
		stdEncoding[203] = new CHAR(codeByName, "cedilla");
		macEncoding[203] = new CHAR(codeByName, "Agrave");
		winEncoding[203] = new CHAR(codeByName, "Edieresis");
		pdfEncoding[203] = new CHAR(codeByName, "Edieresis");
		macEncoding[204] = new CHAR(codeByName, "Atilde");
		winEncoding[204] = new CHAR(codeByName, "Igrave");
		pdfEncoding[204] = new CHAR(codeByName, "Igrave");
		stdEncoding[205] = new CHAR(codeByName, "hungarumlaut");
		macEncoding[205] = new CHAR(codeByName, "Otilde");
		winEncoding[205] = new CHAR(codeByName, "Iacute");
		pdfEncoding[205] = new CHAR(codeByName, "Iacute");
		stdEncoding[206] = new CHAR(codeByName, "ogonek");
		macEncoding[206] = new CHAR(codeByName, "OE");
		winEncoding[206] = new CHAR(codeByName, "Icircumflex");
		pdfEncoding[206] = new CHAR(codeByName, "Icircumflex");
		stdEncoding[207] = new CHAR(codeByName, "caron");
		macEncoding[207] = new CHAR(codeByName, "oe");
		winEncoding[207] = new CHAR(codeByName, "Idieresis");
		pdfEncoding[207] = new CHAR(codeByName, "Idieresis");
		stdEncoding[208] = new CHAR(codeByName, "emdash");
		macEncoding[208] = new CHAR(codeByName, "endash");
		winEncoding[208] = new CHAR(codeByName, "Eth");
		pdfEncoding[208] = new CHAR(codeByName, "Eth");
		// From 209 through 224 the standard table has no lines, so it keeps identity values across
		// that whole run. Mac uses this range for dashes, quotes and ligatures.
		macEncoding[209] = new CHAR(codeByName, "emdash");
		winEncoding[209] = new CHAR(codeByName, "Ntilde");
		pdfEncoding[209] = new CHAR(codeByName, "Ntilde");
		macEncoding[210] = new CHAR(codeByName, "quotedblleft");
		winEncoding[210] = new CHAR(codeByName, "Ograve");
		pdfEncoding[210] = new CHAR(codeByName, "Ograve");
		macEncoding[211] = new CHAR(codeByName, "quotedblright");
		winEncoding[211] = new CHAR(codeByName, "Oacute");
		pdfEncoding[211] = new CHAR(codeByName, "Oacute");
		macEncoding[212] = new CHAR(codeByName, "quoteleft");
		winEncoding[212] = new CHAR(codeByName, "Ocircumflex");
		pdfEncoding[212] = new CHAR(codeByName, "Ocircumflex");
		macEncoding[213] = new CHAR(codeByName, "quoteright");
		winEncoding[213] = new CHAR(codeByName, "Otilde");
		pdfEncoding[213] = new CHAR(codeByName, "Otilde");
		macEncoding[214] = new CHAR(codeByName, "divide");
		winEncoding[214] = new CHAR(codeByName, "Odieresis");
		pdfEncoding[214] = new CHAR(codeByName, "Odieresis");
		winEncoding[215] = new CHAR(codeByName, "multiply");
		pdfEncoding[215] = new CHAR(codeByName, "multiply");
		macEncoding[216] = new CHAR(codeByName, "ydieresis");
		winEncoding[216] = new CHAR(codeByName, "Oslash");
		pdfEncoding[216] = new CHAR(codeByName, "Oslash");
		macEncoding[217] = new CHAR(codeByName, "Ydieresis");
		winEncoding[217] = new CHAR(codeByName, "Ugrave");
		pdfEncoding[217] = new CHAR(codeByName, "Ugrave");
		macEncoding[218] = new CHAR(codeByName, "fraction");
		winEncoding[218] = new CHAR(codeByName, "Uacute");
		pdfEncoding[218] = new CHAR(codeByName, "Uacute");
		macEncoding[219] = new CHAR(codeByName, "currency");
		winEncoding[219] = new CHAR(codeByName, "Ucircumflex");
		pdfEncoding[219] = new CHAR(codeByName, "Ucircumflex");
		macEncoding[220] = new CHAR(codeByName, "guilsinglleft");
		winEncoding[220] = new CHAR(codeByName, "Udieresis");
		pdfEncoding[220] = new CHAR(codeByName, "Udieresis");
		macEncoding[221] = new CHAR(codeByName, "guilsinglright");
		winEncoding[221] = new CHAR(codeByName, "Yacute");
		pdfEncoding[221] = new CHAR(codeByName, "Yacute");
		macEncoding[222] = new CHAR(codeByName, "fi");
		winEncoding[222] = new CHAR(codeByName, "Thorn");
		pdfEncoding[222] = new CHAR(codeByName, "Thorn");
		macEncoding[223] = new CHAR(codeByName, "fl");
		winEncoding[223] = new CHAR(codeByName, "germandbls");
		pdfEncoding[223] = new CHAR(codeByName, "germandbls");
		macEncoding[224] = new CHAR(codeByName, "daggerdbl");
		winEncoding[224] = new CHAR(codeByName, "agrave");
		pdfEncoding[224] = new CHAR(codeByName, "agrave");
		// The standard table's upper range is sparse: AE at 225, ordfeminine at 227, Lslash,
		// Oslash, OE and ordmasculine at 232..235, ae at 241, dotlessi at 245, and lslash, oslash,
		// oe and germandbls at 248..251. Every other slot from 225 up keeps its own index.
		stdEncoding[225] = new CHAR(codeByName, "AE");
		macEncoding[225] = new CHAR(codeByName, "periodcentered");
		winEncoding[225] = new CHAR(codeByName, "aacute");
		pdfEncoding[225] = new CHAR(codeByName, "aacute");
		macEncoding[226] = new CHAR(codeByName, "quotesinglbase");
		winEncoding[226] = new CHAR(codeByName, "acircumflex");
		pdfEncoding[226] = new CHAR(codeByName, "acircumflex");
		stdEncoding[227] = new CHAR(codeByName, "ordfeminine");
		macEncoding[227] = new CHAR(codeByName, "quotedblbase");
		winEncoding[227] = new CHAR(codeByName, "atilde");
		pdfEncoding[227] = new CHAR(codeByName, "atilde");
		macEncoding[228] = new CHAR(codeByName, "perthousand");
		winEncoding[228] = new CHAR(codeByName, "adieresis");
		pdfEncoding[228] = new CHAR(codeByName, "adieresis");
		macEncoding[229] = new CHAR(codeByName, "Acircumflex");
		winEncoding[229] = new CHAR(codeByName, "aring");
		pdfEncoding[229] = new CHAR(codeByName, "aring");
		macEncoding[230] = new CHAR(codeByName, "Ecircumflex");
		winEncoding[230] = new CHAR(codeByName, "ae");
		pdfEncoding[230] = new CHAR(codeByName, "ae");
		macEncoding[231] = new CHAR(codeByName, "Aacute");
		winEncoding[231] = new CHAR(codeByName, "ccedilla");
		pdfEncoding[231] = new CHAR(codeByName, "ccedilla");
		// From 224 to 255 the Windows and pdf tables name the same glyph in every group; the last
		// slot where they differ is 160, and from 161 up they differ only where Windows alone is
		// assigned (173) or neither table is assigned.
		stdEncoding[232] = new CHAR(codeByName, "Lslash");
		macEncoding[232] = new CHAR(codeByName, "Edieresis");
		winEncoding[232] = new CHAR(codeByName, "egrave");
		pdfEncoding[232] = new CHAR(codeByName, "egrave");
		stdEncoding[233] = new CHAR(codeByName, "Oslash");
		macEncoding[233] = new CHAR(codeByName, "Egrave");
		winEncoding[233] = new CHAR(codeByName, "eacute");
		pdfEncoding[233] = new CHAR(codeByName, "eacute");
		stdEncoding[234] = new CHAR(codeByName, "OE");
		macEncoding[234] = new CHAR(codeByName, "Iacute");
		winEncoding[234] = new CHAR(codeByName, "ecircumflex");
		pdfEncoding[234] = new CHAR(codeByName, "ecircumflex");
		stdEncoding[235] = new CHAR(codeByName, "ordmasculine");
		macEncoding[235] = new CHAR(codeByName, "Icircumflex");
		winEncoding[235] = new CHAR(codeByName, "edieresis");
		pdfEncoding[235] = new CHAR(codeByName, "edieresis");
		macEncoding[236] = new CHAR(codeByName, "Idieresis");
		winEncoding[236] = new CHAR(codeByName, "igrave");
		pdfEncoding[236] = new CHAR(codeByName, "igrave");
		macEncoding[237] = new CHAR(codeByName, "Igrave");
		winEncoding[237] = new CHAR(codeByName, "iacute");
		pdfEncoding[237] = new CHAR(codeByName, "iacute");
		macEncoding[238] = new CHAR(codeByName, "Oacute");
		winEncoding[238] = new CHAR(codeByName, "icircumflex");
		pdfEncoding[238] = new CHAR(codeByName, "icircumflex");
		macEncoding[239] = new CHAR(codeByName, "Ocircumflex");
		winEncoding[239] = new CHAR(codeByName, "idieresis");
		pdfEncoding[239] = new CHAR(codeByName, "idieresis");
		winEncoding[240] = new CHAR(codeByName, "eth");
		pdfEncoding[240] = new CHAR(codeByName, "eth");
		stdEncoding[241] = new CHAR(codeByName, "ae");
		macEncoding[241] = new CHAR(codeByName, "Ograve");
		winEncoding[241] = new CHAR(codeByName, "ntilde");
		pdfEncoding[241] = new CHAR(codeByName, "ntilde");
		macEncoding[242] = new CHAR(codeByName, "Uacute");
		winEncoding[242] = new CHAR(codeByName, "ograve");
		pdfEncoding[242] = new CHAR(codeByName, "ograve");
		macEncoding[243] = new CHAR(codeByName, "Ucircumflex");
		winEncoding[243] = new CHAR(codeByName, "oacute");
		pdfEncoding[243] = new CHAR(codeByName, "oacute");
		macEncoding[244] = new CHAR(codeByName, "Ugrave");
		winEncoding[244] = new CHAR(codeByName, "ocircumflex");
		pdfEncoding[244] = new CHAR(codeByName, "ocircumflex");
		// Standard and Mac both map byte 245 to dotlessi, stored as 0x131, while Windows and pdf
		// use otilde.
		stdEncoding[245] = new CHAR(codeByName, "dotlessi");
		macEncoding[245] = new CHAR(codeByName, "dotlessi");
		winEncoding[245] = new CHAR(codeByName, "otilde");
		pdfEncoding[245] = new CHAR(codeByName, "otilde");
		macEncoding[246] = new CHAR(codeByName, "circumflex");
		winEncoding[246] = new CHAR(codeByName, "odieresis");
		pdfEncoding[246] = new CHAR(codeByName, "odieresis");
		macEncoding[247] = new CHAR(codeByName, "tilde");
		winEncoding[247] = new CHAR(codeByName, "divide");
		pdfEncoding[247] = new CHAR(codeByName, "divide");
		stdEncoding[248] = new CHAR(codeByName, "lslash");
		macEncoding[248] = new CHAR(codeByName, "macron");
		winEncoding[248] = new CHAR(codeByName, "oslash");
		pdfEncoding[248] = new CHAR(codeByName, "oslash");
		stdEncoding[249] = new CHAR(codeByName, "oslash");
		macEncoding[249] = new CHAR(codeByName, "breve");
		winEncoding[249] = new CHAR(codeByName, "ugrave");
		pdfEncoding[249] = new CHAR(codeByName, "ugrave");
		stdEncoding[250] = new CHAR(codeByName, "oe");
		macEncoding[250] = new CHAR(codeByName, "dotaccent");
		winEncoding[250] = new CHAR(codeByName, "uacute");
		pdfEncoding[250] = new CHAR(codeByName, "uacute");
		stdEncoding[251] = new CHAR(codeByName, "germandbls");
		macEncoding[251] = new CHAR(codeByName, "ring");
		winEncoding[251] = new CHAR(codeByName, "ucircumflex");
		pdfEncoding[251] = new CHAR(codeByName, "ucircumflex");
		macEncoding[252] = new CHAR(codeByName, "cedilla");
		winEncoding[252] = new CHAR(codeByName, "udieresis");
		pdfEncoding[252] = new CHAR(codeByName, "udieresis");
		macEncoding[253] = new CHAR(codeByName, "hungarumlaut");
		winEncoding[253] = new CHAR(codeByName, "yacute");
		pdfEncoding[253] = new CHAR(codeByName, "yacute");
		macEncoding[254] = new CHAR(codeByName, "ogonek");
		winEncoding[254] = new CHAR(codeByName, "thorn");
		pdfEncoding[254] = new CHAR(codeByName, "thorn");
		// Byte 255 is the last assignment. Mac ends with caron, while Windows and pdf end with
		// ydieresis, which the map stores as 0xff, so those two tables keep the byte's own value
		// in their final slot.
		macEncoding[255] = new CHAR(codeByName, "caron");
		winEncoding[255] = new CHAR(codeByName, "ydieresis");
		pdfEncoding[255] = new CHAR(codeByName, "ydieresis");
    }
    
    /**
     * Creates a specialized encoding for a given array of CHARs from that encoding
     * @param encoding The character encoding
     */
    public FontEncoding(CHAR[] encoding)
    {
    	// Stores the reference without copying, so the instance reads whatever array it is given.
    	// The array is not checked. A null array throws NullPointerException in getCode or getName
    	// for any index from 0 to 255, and an array shorter than 256 fails for indexes at or
    	// beyond its length.
    	this.encoding = encoding;
    }
	
    /**
     * Return the Unicode character code for a PS character name in an encoding.
     * @param name The name of the character
     * @return The Unicode code for the given character, or 0 if the name is unknown
     */
    public static int getCodeByName(String name)
    {
	    // HashMap.get returns null for an unknown name. It also returns null for a null name,
	    // because no null key is ever stored. The cast is needed because the map is a raw type.
	    Integer intValue = (Integer)codeByName.get(name);
	    // 0 serves as the not-found result. For example, "Euro" yields 0x20ac and an unlisted name
	    // yields 0. No stored name maps to 0, so a found value can never be mistaken for a miss.
	    return (intValue != null)? intValue.intValue() : 0;
    }
	
    /**
     * Return the Windows encoding.
     * @return The Windows encoding
     */
    public static FontEncoding getWinEncoding()
    {
	    // Each call allocates a new wrapper, but every wrapper shares the single static Windows
	    // array. Instances are distinct objects that read identical data.
	    return new FontEncoding(winEncoding); 
    }
    
    /**
     * Return the standard encoding.
     * @return The standard encoding
     */
    public static FontEncoding getStdEncoding()
	{
	    // Wraps the identity-filled standard table. Bytes it does not assign, such as 0..31,
	    // resolve through the entry built from their own index rather than through the 0xFFFF
	    // filler.
	    return new FontEncoding(stdEncoding); 
	}
    
    /**
     * Return the Macintosh Roman encoding.
     * @return The Apple Macintosh Roman encoding
     */
    public static FontEncoding getMacEncoding()
    {
	    // Same pattern as the other getters: a fresh wrapper around the shared Mac array. No
	    // getter here wraps the pdf table.
	    return new FontEncoding(macEncoding); 
    }
	
    /**
     * Translates a byte value into a character through this instance's table. An index outside the
     * table is returned unchanged, and so is an in-range slot whose stored code fails the sign
     * test below. Otherwise the slot's stored code is returned.
     */
    public char getCode(int index)
    {
	    // Guards the array access: anything outside 0..255 is cast straight to char. For example,
	    // 300 gives (char)300, and -1 gives 0xFFFF because the cast keeps only the low 16 bits.
	    if (index < 0 || index >= 256)
	    	return (char)index;
	    
	    // The slot must hold a non-null CHAR. The static tables meet this because the initial loop
	    // fills every slot before any overwrite.
	    CHAR v = encoding[index];
	    
	    // For example, on the Windows table index 128 reads the entry built from "Euro" and
	    // returns that entry's code field.
	    if (v.code >= 0)
	    	return v.code;
	    
	    // Reached only when the stored code fails the test above. The caller then gets the raw
	    // byte value, just as in the out-of-range case.
	    return (char)index;
    }
	
    /**
     * Mirrors getCode but returns the glyph name. It uses the same range guard and the same test
     * on the stored code, and returns ".notdef" wherever getCode would fall back to the raw index.
     */
    public String getName(int index)
    {
	    // An out-of-range index such as 256 or -1 gives ".notdef" without touching the table.
	    if (index < 0 || index >= 256)
	    	return ".notdef";
	    
	    // Reads the same slot that getCode reads, so for a given index the name and the code
	    // always come from one CHAR entry.
	    CHAR v = encoding[index];
	    
	    // Returns the entry's name field as CHAR holds it. For standard-table slots built from a
	    // bare char, such as 0..31, this class supplies no name, so the result is whatever CHAR
	    // sets for that case.
	    if (v.code >= 0)
	    	return v.name;
	    
	    // Returned as a fixed literal, so callers can detect the fallback by comparing the result
	    // with ".notdef" using equals.
	    return ".notdef";
    }
}
