/*
 * Reads annotations from the first directory of a TIFF file and returns them as a list of maps.
 * getAnnots scans that directory's fields and copies the resolution numerators into the caller's
 * map. It decodes tag 65024 as fixed records, each with a rectangle and two strings. It decodes
 * tag 32932 as a stream of typed blocks: DataTypeRead pairs each text or line block with the
 * attributes of the last type 5 block before it. Running out of bytes ends reading quietly.
 */
package com.dornevan.util;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFField;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiffAnnotReader {

	public List getAnnots(String filename) throws IOException{
		return getAnnots(filename, null);
	}
	
	public List getAnnots(String filename, Map tiffInfo) throws IOException {
		FileSeekableStream ss = null;
		try {
			ss = new FileSeekableStream(new File(filename));
			TIFFDirectory dir = new TIFFDirectory(ss, 0); //get first dir
			TIFFField[] fields = dir.getFields();
			List list = null;
			for (int i=0; i<fields.length; i++) {
				// Only the numerator of the rational is stored, so 300/1 is kept as 300 and the
				// denominator is dropped.
				if (fields[i].getTag() == 282 && (tiffInfo != null)) {
					tiffInfo.put("xresolution", new Long(fields[i].getAsRational(0)[0]));
				}
				if (fields[i].getTag() == 283 && (tiffInfo != null)) {
					tiffInfo.put("yresolution", new Long(fields[i].getAsRational(0)[0]));
				}
				
				// Block data starts after 4 skipped bytes and one unused int; the break stops the
				// scan of any later fields.
				if (fields[i].getTag() == 32932) {
					ByteArraySeekableStream ass = new ByteArraySeekableStream(fields[i].getAsBytes());
					ass.skipBytes(4);
					int done = ass.readIntLE();
					list = DataTypeRead(ass);
					break;
				}

				if (fields[i].getTag() == 65024) {
					ByteArraySeekableStream ass = new ByteArraySeekableStream(fields[i].getAsBytes());
					list = new ArrayList();
					try {
						// Each record holds a style short, then left, top, width and height
						// shorts, two strings that each start with one unsigned length byte, and a
						// trailing short; an EOFException ends the loop but keeps the records read
						// so far.
						for (int j=0; j<fields[i].getCount(); j++) {
							ass.readShortLE(); //style
							short left = ass.readShortLE();
							short top = ass.readShortLE();
							short width = ass.readShortLE();
							short height = ass.readShortLE();
							int annotLen = ass.readUnsignedByte(); //text length
							byte[] b = new byte[annotLen];
							ass.read(b, 0, annotLen); //text
							String text = new String(b, 0, annotLen);
							annotLen = ass.readUnsignedByte(); //annotation length
							b = new byte[annotLen];
							ass.read(b, 0, annotLen); //annotation
							String annot = new String(b, 0, annotLen);
							ass.readShortLE();       //0000
							Rectangle area = new Rectangle((int)left, (int)top, (int)width, (int)height);
							Map m = new HashMap();

							m.put("annot", annot);
							m.put("text", text);
							m.put("area", area);
							list.add(m);
						}
					} catch (EOFException e) {}
				}
			}
			// Stays null when neither annotation tag is found.
			return list;
		} finally {
			if (ss != null) ss.close();
		}
	}

	private List DataTypeRead(ByteArraySeekableStream ass) throws IOException {
		Map lineInfo = null;
		List list = new ArrayList();

		try {
			// Each block starts with an int type: type 2 is skipped and type 5 becomes the current
			// attributes. Type 6 yields a map merged with those attributes, and any other type
			// reads only its type int. An EOFException is how the loop ends.
			while (true) {
				int annotType = ass.readIntLE();
				if (annotType == 2) {
					DataType2(ass);
				}
				if (annotType == 5) {
					lineInfo = DataType5(ass);
				}
				if (annotType == 6) {
					Map m = DataType6(ass);
					if (m != null) {
						m.putAll(lineInfo);
						list.add(m);
					}
				}
			}
		} catch (EOFException e) {
		}
		return list;
	}


	/**
	 * Skips a block made of an int, a long, and as many bytes as the next int gives.
	 */
	private void DataType2(ByteArraySeekableStream ass) throws IOException {
		int len1 = ass.readIntLE();
		long user_id = ass.readLongLE();
		long len = ass.skipBytes(ass.readIntLE());
	}


	private Map DataType5(ByteArraySeekableStream ass) throws IOException {
		Map m = new HashMap();

		// done starts at 4 to count the type_len int and tracks every byte read, so the rest of
		// the block can be skipped.
		int len = ass.readIntLE();
		int done = 4;
		int type_len = ass.readIntLE();
		if (type_len == 7 || type_len == 3 || type_len == 9) {
			int left = ass.readIntLE();
			int top = ass.readIntLE();
			int right = ass.readIntLE();
			int bottom = ass.readIntLE();
			done += 16;
			// Right and bottom become width and height, so left 10 with right 50 gives width 40.
			m.put("area", new Rectangle(left, top, right-left, bottom-top));

			int r = ass.readUnsignedByte();
			int g = ass.readUnsignedByte();
			int b = ass.readUnsignedByte();
			done += 3;
			m.put("main-color", new Color(r, g, b));

			ass.readUnsignedByte();
			done++;

			r = ass.readUnsignedByte();
			g = ass.readUnsignedByte();
			b = ass.readUnsignedByte();
			done += 3;
			m.put("second-color", new Color(r, g, b));

			ass.readUnsignedByte();
			done++;

			done += ass.skipBytes(20);
			int fontHeight = ass.readIntLE();
			done += 4;
			m.put("font-height", new Integer(fontHeight));
			done += ass.skipBytes(24);
			StringBuffer s = new StringBuffer();
			// The font name runs up to a zero byte, which is counted in done but not kept.
			while (true) {
				int c = ass.readUnsignedByte();
				done ++;
				if (c == 0) break;
				else s.append((char)c);
			}
			m.put("font-name", s.toString());
		}
		
		// Skips whatever the parsed fields did not use; with len 100 and only type_len read, 96
		// bytes are skipped.
		long skip = ass.skipBytes(len -done);
		return m;
	}
	

	private Map DataType6(ByteArraySeekableStream ass) throws IOException {
		/*
		4 bytes, then an 8 byte block name (OiAnText|OiAnoDat|other),
		followed by the block data
		*/
		ass.readIntLE();
		byte[] b = new byte[8];
		ass.read(b, 0, 8);
		String iid = new String(b);  //iid

		if (iid.equalsIgnoreCase("OiAnText")) {
			// Java evaluates left to right, so the declared length is read before the 12 skipped
			// bytes are subtracted.
			int descr = ass.readIntLE() - ass.skipBytes(12);
			//length of text descr
			int textLen = checkedLength(ass, ass.readIntLE());
			descr = descr - 4;
			byte[] text = new byte[textLen];
			ass.read(text, 0, textLen);
			int stringSize = textLen;
			for (int i=0; i<text.length; i++) {
				if (text[i] == 0) {
					stringSize = i;
					break;
				}
			}
			String finalString = new String(text, 0, stringSize);
			// Consumes the rest of the block: a declared 40, minus 12 skipped and 4 for the
			// length, leaves 24, so with 10 text bytes 14 are skipped.
			ass.skipBytes(descr - textLen);
			// Blank text returns null, so DataTypeRead adds nothing for it.
			if (finalString.trim().equals("")) return null;
			Map m = new HashMap();
			m.put("text", finalString.trim());
			return m;
		} else if (iid.equalsIgnoreCase("OiAnoDat")) {
			ass.readIntLE();
			ass.readIntLE();
			ass.readIntLE();

			// After three skipped ints, two end points define the line.
			int x1 = ass.readIntLE();
			int y1 = ass.readIntLE();
			int x2 = ass.readIntLE();
			int y2 = ass.readIntLE();

			Map m = new HashMap();
			Line2D line = new Line2D.Float(x1, y1, x2, y2);
			
			m.put("line", line);
			return m;
		} else {
			ass.skipBytes(ass.readIntLE());
			return null;
		}
	}


	private static int checkedLength(ByteArraySeekableStream ass, int len) throws IOException {
		// A negative length, or one past the remaining bytes, throws EOFException, which
		// DataTypeRead treats as end of data; a length of 50 with 20 bytes left throws.
		if (len < 0 || len > ass.length() - ass.getFilePointer()) {
			throw new EOFException();
		}
		return len;
	}


	public static void main(String[] args) throws IOException {
		TiffAnnotReader tiffAnnot = new TiffAnnotReader();
		List list = tiffAnnot.getAnnots("/tmp/6720901232.AA.tif");
		for (int i=0; i<list.size(); i++) {
			System.out.println(list.get(i));
			System.out.println("");
		}
		System.out.println("--------------------------------------------------------------------------");
		list = tiffAnnot.getAnnots("/tmp/6720901173.AA.tif");
		for (int i=0; i<list.size(); i++) {
			System.out.println(list.get(i));
			System.out.println("");
		}
	}
}
