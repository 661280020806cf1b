package com.dornevan.viewer.pdf.parser;

/**
 * Token literal values and constants.
 */
public interface PDFParserConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int SINGLE_LINE_COMMENT = 7;
  /** RegularExpression Id. */
  int BEGOBJ = 9;
  /** RegularExpression Id. */
  int ENDOBJ = 10;
  /** RegularExpression Id. */
  int BEGSTREAM = 11;
  /** RegularExpression Id. */
  int ENDSTREAM = 12;
  /** RegularExpression Id. */
  int HEADER = 13;
  /** RegularExpression Id. */
  int XREF = 14;
  /** RegularExpression Id. */
  int TRAILER = 15;
  /** RegularExpression Id. */
  int STARTXREF = 16;
  /** RegularExpression Id. */
  int PEOF = 17;
  /** RegularExpression Id. */
  int XREFSTAT = 18;
  /** RegularExpression Id. */
  int BEGARRAY = 19;
  /** RegularExpression Id. */
  int ENDARRAY = 20;
  /** RegularExpression Id. */
  int BEGDICT = 21;
  /** RegularExpression Id. */
  int ENDDICT = 22;
  /** RegularExpression Id. */
  int NUMBER = 23;
  /** RegularExpression Id. */
  int DECIMAL = 24;
  /** RegularExpression Id. */
  int INTEGER = 25;
  /** RegularExpression Id. */
  int STRING = 26;
  /** RegularExpression Id. */
  int HEXSTRING = 27;
  /** RegularExpression Id. */
  int NAME = 28;
  /** RegularExpression Id. */
  int BOOLEAN = 29;
  /** RegularExpression Id. */
  int NULL = 30;
  /** RegularExpression Id. */
  int ENDIMAGE = 31;
  /** RegularExpression Id. */
  int IMAGEDATA = 32;
  /** RegularExpression Id. */
  int STREAMDATA = 33;
  /** RegularExpression Id. */
  int opMoveSetShowText = 34;
  /** RegularExpression Id. */
  int opMoveShowText = 35;
  /** RegularExpression Id. */
  int opFillStroke = 36;
  /** RegularExpression Id. */
  int opFill = 37;
  /** RegularExpression Id. */
  int opSetStrokeGray = 38;
  /** RegularExpression Id. */
  int opSetLineCap = 39;
  /** RegularExpression Id. */
  int opSetStrokeCMYKColor = 40;
  /** RegularExpression Id. */
  int opSetMiterLimit = 41;
  /** RegularExpression Id. */
  int opRestore = 42;
  /** RegularExpression Id. */
  int opStroke = 43;
  /** RegularExpression Id. */
  int opClip = 44;
  /** RegularExpression Id. */
  int opCloseFillStroke = 45;
  /** RegularExpression Id. */
  int opCurveTo = 46;
  /** RegularExpression Id. */
  int opSetDash = 47;
  /** RegularExpression Id. */
  int opFill1 = 48;
  /** RegularExpression Id. */
  int opSetFillGray = 49;
  /** RegularExpression Id. */
  int opClosePath = 50;
  /** RegularExpression Id. */
  int opSetFlat = 51;
  /** RegularExpression Id. */
  int opSetLineJoin = 52;
  /** RegularExpression Id. */
  int opSetFillCMYKColor = 53;
  /** RegularExpression Id. */
  int opLineTo = 54;
  /** RegularExpression Id. */
  int opMoveTo = 55;
  /** RegularExpression Id. */
  int opEndPath = 56;
  /** RegularExpression Id. */
  int opSave = 57;
  /** RegularExpression Id. */
  int opCloseStroke = 58;
  /** RegularExpression Id. */
  int opCurveTo1 = 59;
  /** RegularExpression Id. */
  int opSetLineWidth = 60;
  /** RegularExpression Id. */
  int opCurveTo2 = 61;
  /** RegularExpression Id. */
  int opEOFillStroke = 62;
  /** RegularExpression Id. */
  int opBeginImage = 63;
  /** RegularExpression Id. */
  int opBeginText = 64;
  /** RegularExpression Id. */
  int opBeginIgnoreUndef = 65;
  /** RegularExpression Id. */
  int opSetStrokeColorSpace = 66;
  /** RegularExpression Id. */
  int opMarkPoint = 67;
  /** RegularExpression Id. */
  int opXObject = 68;
  /** RegularExpression Id. */
  int opEndImage = 69;
  /** RegularExpression Id. */
  int opEndText = 70;
  /** RegularExpression Id. */
  int opEndIgnoreUndef = 71;
  /** RegularExpression Id. */
  int opImageData = 72;
  /** RegularExpression Id. */
  int opMarkPoint1 = 73;
  /** RegularExpression Id. */
  int opSetStrokeRGBColor = 74;
  /** RegularExpression Id. */
  int opSetStrokeColor = 75;
  /** RegularExpression Id. */
  int opTextNextLine = 76;
  /** RegularExpression Id. */
  int opTextMoveSet = 77;
  /** RegularExpression Id. */
  int opShowSpaceText = 78;
  /** RegularExpression Id. */
  int opSetTextLeading = 79;
  /** RegularExpression Id. */
  int opSetCharSpacing = 80;
  /** RegularExpression Id. */
  int opTextMove = 81;
  /** RegularExpression Id. */
  int opSetFont = 82;
  /** RegularExpression Id. */
  int opShowText = 83;
  /** RegularExpression Id. */
  int opSetTextMatrix = 84;
  /** RegularExpression Id. */
  int opSetTextRender = 85;
  /** RegularExpression Id. */
  int opSetTextRise = 86;
  /** RegularExpression Id. */
  int opSetWordSpacing = 87;
  /** RegularExpression Id. */
  int opSetHorizScaling = 88;
  /** RegularExpression Id. */
  int opEOClip = 89;
  /** RegularExpression Id. */
  int opCloseEOFillStroke = 90;
  /** RegularExpression Id. */
  int opConcat = 91;
  /** RegularExpression Id. */
  int opSetFillColorSpace = 92;
  /** RegularExpression Id. */
  int opSetCharWidth = 93;
  /** RegularExpression Id. */
  int opSetCacheDevice = 94;
  /** RegularExpression Id. */
  int opEOFill = 95;
  /** RegularExpression Id. */
  int opSetExtGState = 96;
  /** RegularExpression Id. */
  int opRectangle = 97;
  /** RegularExpression Id. */
  int opSetFillRGBColor = 98;
  /** RegularExpression Id. */
  int opSetRenderingIntent = 99;
  /** RegularExpression Id. */
  int opSetFillColor = 100;
  /** RegularExpression Id. */
  int opShFill = 101;
  /** RegularExpression Id. */
  int opBeginMarkedContent = 102;
  /** RegularExpression Id. */
  int opBeginMarkedContent2 = 103;
  /** RegularExpression Id. */
  int opEndMarkedContent = 104;
  /** RegularExpression Id. */
  int opSetStrokeColorN = 105;
  /** RegularExpression Id. */
  int opSetFillColorN = 106;

  /** Lexical state. */
  int DEFAULT = 0;
  /** Lexical state. */
  int IN_STREAM = 1;
  /** Lexical state. */
  int IN_SINGLE_LINE_COMMENT = 2;
  /** Lexical state. */
  int IN_IMAGEDATA = 3;
  /** Lexical state. */
  int BEG_STREAM = 4;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\f\"",
    "\"\\r\"",
    "\"\\n\"",
    "\"%\"",
    "<SINGLE_LINE_COMMENT>",
    "<token of kind 8>",
    "\"obj\"",
    "\"endobj\"",
    "\"stream\"",
    "\"endstream\"",
    "<HEADER>",
    "\"xref\"",
    "\"trailer\"",
    "\"startxref\"",
    "\"%%EOF\"",
    "<XREFSTAT>",
    "\"[\"",
    "\"]\"",
    "\"<<\"",
    "\">>\"",
    "<NUMBER>",
    "<DECIMAL>",
    "<INTEGER>",
    "<STRING>",
    "<HEXSTRING>",
    "<NAME>",
    "<BOOLEAN>",
    "\"null\"",
    "\"EI\"",
    "<IMAGEDATA>",
    "<STREAMDATA>",
    "\"\\\"\"",
    "\"\\\'\"",
    "\"B\"",
    "\"F\"",
    "\"G\"",
    "\"J\"",
    "\"K\"",
    "\"M\"",
    "\"Q\"",
    "\"S\"",
    "\"W\"",
    "\"b\"",
    "\"c\"",
    "\"d\"",
    "\"f\"",
    "\"g\"",
    "\"h\"",
    "\"i\"",
    "\"j\"",
    "\"k\"",
    "\"l\"",
    "\"m\"",
    "\"n\"",
    "\"q\"",
    "\"s\"",
    "\"v\"",
    "\"w\"",
    "\"y\"",
    "\"B*\"",
    "\"BI\"",
    "\"BT\"",
    "\"BX\"",
    "\"CS\"",
    "\"DP\"",
    "\"Do\"",
    "\"EI\"",
    "\"ET\"",
    "\"EX\"",
    "\"ID\"",
    "\"MP\"",
    "\"RG\"",
    "\"SC\"",
    "\"T*\"",
    "\"TD\"",
    "\"TJ\"",
    "\"TL\"",
    "\"Tc\"",
    "\"Td\"",
    "\"Tf\"",
    "\"Tj\"",
    "\"Tm\"",
    "\"Tr\"",
    "\"Ts\"",
    "\"Tw\"",
    "\"Tz\"",
    "\"W*\"",
    "\"b*\"",
    "\"cm\"",
    "\"cs\"",
    "\"d0\"",
    "\"d1\"",
    "\"f*\"",
    "\"gs\"",
    "\"re\"",
    "\"rg\"",
    "\"ri\"",
    "\"sc\"",
    "\"sh\"",
    "\"BDC\"",
    "\"BMC\"",
    "\"EMC\"",
    "\"SCN\"",
    "\"scn\"",
    "\"R\"",
  };

}
