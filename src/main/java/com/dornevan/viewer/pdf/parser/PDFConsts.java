package com.dornevan.viewer.pdf.parser;

/**
 * Shared parser constants: PName instances for PDF dictionary keys and name values, created once
 * when the interface is initialized, plus integer tags for the kinds of PObject. Dictionary
 * wrappers such as PAction and PAnnot pass these PName objects to get to look up entries, for
 * example get(PDFConsts.S) for an action's subtype. The string given to each PName is the text of
 * that name.
 */
public interface PDFConsts
{
  public static final PName A = new PName("A");
  public static final PName AA = new PName("AA");
  public static final PName ANNOTS = new PName("Annots");
  /**
   * ASCII85DECODE, ASCIIHEXDECODE, CCITTFAXDECODE, DCTDECODE, FLATEDECODE, LZWDECODE and
   * RUNLENGTHDECODE are the standard PDF stream filter names used as values of a Filter entry.
   */
  public static final PName ASCII85DECODE = new PName("ASCII85Decode");
  public static final PName ASCIIHEXDECODE = new PName("ASCIIHexDecode");
  public static final PName AUTHOR = new PName("Author");
  public static final PName B = new PName("B");
  public static final PName BBOX = new PName("BBox");
  public static final PName BASEENCODING = new PName("BaseEncoding");
  public static final PName BASEFONT = new PName("BaseFont");
  public static final PName BITSPERCOMPONENT = new PName("BitsPerComponent");
  public static final PName BLACKIS1 = new PName("BlackIs1");
  /**
   * In PDF, CATALOG, PAGE and PAGES also appear as values of a Type entry, while PCatalog.getPages
   * uses PAGES as a key.
   */
  public static final PName CATALOG = new PName("Catalog");
  public static final PName CCITTFAXDECODE = new PName("CCITTFaxDecode");
  public static final PName COLORSPACE = new PName("ColorSpace");
  public static final PName COLUMNS = new PName("Columns");
  public static final PName CONTENTS = new PName("Contents");
  public static final PName COUNT = new PName("Count");
  public static final PName CREATIONDATE = new PName("CreationDate");
  public static final PName CREATOR = new PName("Creator");
  public static final PName CROPBOX = new PName("CropBox");
  public static final PName DCTDECODE = new PName("DCTDecode");
  public static final PName DECODE = new PName("Decode");
  public static final PName DECODEPARMS = new PName("DecodeParms");
  public static final PName D = new PName("D");
  public static final PName DEST = new PName("Dest");
  public static final PName DESTS = new PName("Dests");
  public static final PName DIFFERENCES = new PName("Differences");
  public static final PName DUR = new PName("Dur");
  /**
   * EARLYCHANGE is an LZWDecode parameter in a DecodeParms dictionary.
   */
  public static final PName EARLYCHANGE = new PName("EarlyChange");
  public static final PName ENCODEDBYTEALIGN = new PName("EncodedByteAlign");
  public static final PName ENCODING = new PName("Encoding");
  /**
   * ENDOFBLOCK, ENDOFLINE, ENCODEDBYTEALIGN, BLACKIS1, K, COLUMNS and ROWS name CCITTFaxDecode
   * parameters; COLUMNS is also a predictor parameter for FlateDecode and LZWDecode.
   */
  public static final PName ENDOFBLOCK = new PName("EndOfBlock");
  public static final PName ENDOFLINE = new PName("EndOfLine");
  public static final PName EXTGSTATE = new PName("ExtGState");
  /**
   * F, FFILTER and FDECODEPARMS are stream dictionary keys for stream data held in an external
   * file.
   */
  public static final PName F = new PName("F");
  public static final PName FDECODEPARMS = new PName("FDecodeParms");
  public static final PName FFILTER = new PName("FFilter");
  public static final PName FILTER = new PName("Filter");
  public static final PName FIRST = new PName("First");
  /** int: first char code */
  public static final PName FIRSTCHAR = new PName("FirstChar");
  public static final PName FLATEDECODE = new PName("FlateDecode");
  public static final PName FONT = new PName("Font");
  public static final PName FONTDESCRIPTOR = new PName("FontDescriptor");
  public static final PName FORM = new PName("Form");
  /**
   * GOTO, GOTOR, NAMED and URI are action types, found under the S key that PAction.getSubtype
   * reads; URI is also the key PActionUri.getURI reads.
   */
  public static final PName GOTO = new PName("GoTo");
  public static final PName GOTOR = new PName("GoToR");
  public static final PName HEIGHT = new PName("Height");
  public static final PName HID = new PName("Hid");
  public static final PName ID = new PName("ID");
  public static final PName IMAGE = new PName("Image");
  /**
   * IMAGEB, IMAGEC, IMAGEI, TEXT and PDF are procedure set names listed under ProcSet. TEXT is
   * also the text annotation subtype, and LINK is the link annotation subtype.
   */
  public static final PName IMAGEB = new PName("ImageB");
  public static final PName IMAGEC = new PName("ImageC");
  public static final PName IMAGEI = new PName("ImageI");
  public static final PName IMAGEMASK = new PName("ImageMask");
  /** Document info */
  public static final PName INFO = new PName("Info");
  /** int */
  public static final PName K = new PName("K");
  public static final PName KEYWORDS = new PName("Keywords");
  public static final PName KIDS = new PName("Kids");
  public static final PName LAST = new PName("Last");
  /** int: last char code */
  public static final PName LASTCHAR = new PName("LastChar");
  /**
   * LENGTH is the byte count of a stream's data.
   */
  public static final PName LENGTH = new PName("Length");
  public static final PName LINK = new PName("Link");
  public static final PName LSMAP = new PName("lsMap");
  public static final PName LZWDECODE = new PName("LZWDecode");
  public static final PName MASK = new PName("Mask");
  public static final PName MATRIX = new PName("Matrix");
  public static final PName MEDIABOX = new PName("MediaBox");
  public static final PName MODDATE = new PName("ModDate");
  public static final PName N = new PName("N");
  public static final PName NAMED = new PName("Named");
  public static final PName NAMES = new PName("Names");
  public static final PName NEXT = new PName("Next");
  public static final PName OPENACTION = new PName("OpenAction");
  public static final PName OUTLINES = new PName("Outlines");
  public static final PName PA = new PName("PA");
  public static final PName PAGE = new PName("Page");
  public static final PName PAGEMODE = new PName("PageMode");  
  public static final PName PAGES = new PName("Pages");
  public static final PName PARENT = new PName("Parent");
  public static final PName PATTERN = new PName("Pattern");
  public static final PName PDF = new PName("PDF");  
  public static final PName PREV = new PName("Prev");
  public static final PName PROCSET = new PName("ProcSet");
  public static final PName PRODUCER = new PName("Producer");
  public static final PName PROPERTIES = new PName("Properties");
  public static final PName RECT = new PName("Rect");
  public static final PName RESOURCES = new PName("Resources");
  /** Document root */
  public static final PName ROOT = new PName("Root");
  public static final PName ROTATE = new PName("Rotate");
  public static final PName ROWS = new PName("Rows");
  public static final PName RUNLENGTHDECODE = new PName("RunLengthDecode");
  /**
   * S is the action subtype key read by PAction.getSubtype; SUBTYPE is the different key read by
   * PAnnot.getSubtype.
   */
  public static final PName S = new PName("S");
  public static final PName SUBJECT = new PName("Subject");
  public static final PName SUBTYPE = new PName("Subtype");
  public static final PName TEXT = new PName("Text");
  public static final PName THREADS = new PName("Threads");
  public static final PName THUMB = new PName("Thumb");
  public static final PName TITLE = new PName("Title");
  public static final PName TRANS = new PName("Trans");
  public static final PName TYPE = new PName("Type");
  /**
   * TYPE1 is a font Subtype value.
   */
  public static final PName TYPE1 = new PName("Type1");
  public static final PName URI = new PName("URI");
  public static final PName VIEWERPREFERENCES = new PName("VIEWERPREFERENCES");
  public static final PName WIDTH = new PName("Width");
  public static final PName WIDTHS = new PName("Widths");

  public static final PName XOBJECT = new PName("XObject");
  public static final PName XUID = new PName("XUID");
  public static final PName _NAME = new PName("Name");
  
  /*
  * PObject type constants
  */
  public static final int TSTREAM   = 0x01;
  public static final int TDICTIONARY   = 0x02;
  public static final int TBOOLEAN   = 0x03;
  public static final int TNUMBER   = 0x04;
  public static final int TNAME   = 0x05;
  public static final int TSTRING   = 0x06;
  public static final int TARRAY   = 0x07;
  public static final int TREFERENCE   = 0x08;
  /**
   * Each tag from 0x01 to 0x09 is used by exactly one constant, and no constant has the value 0.
   */
  public static final int TNULL = 0x09;
}
