/*
 * Reads a CGM metafile from a URL and builds a CgmDocument of tokens. It peeks at the first byte
 * to choose clear-text or binary decoding. The clear-text path runs a StreamTokenizer over a
 * stream whose line ends become spaces, and matches command names against CgmGrammar.cgmTokenMap.
 * The binary path decodes each element's class, ID and parameter length from a two-byte header and
 * looks them up in CgmGrammar.cgmTokenClasses. In both paths an element with no grammar entry
 * becomes a CgmTkUnknown, and each token gets its document and class, extracts its parameters,
 * prints itself and is appended in input order.
 */
package com.dornevan.viewer.cgm;

import com.dornevan.io.ProgressMonitor;
import com.dornevan.io.ProgressMonitorInputStream;
import com.dornevan.viewer.cgm.tokens.CgmDocument;
import com.dornevan.viewer.cgm.tokens.CgmTkUnknown;
import com.dornevan.viewer.cgm.tokens.CgmToken;
import com.dornevan.viewer.cgm.tokens.CgmTokenClass;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;
import java.net.URLConnection;

public class CgmParser {

	/**
	 * Header fields of one binary element; m_continued is set by readLongLength when another
	 * partition of the parameter list follows.
	 */
	class ElementInfo {
		int m_elementClass;
		int m_elementID;
		int m_parameterListLength;
		boolean m_continued;

		public String toString () {
			return "ElementInfo(ec:" + m_elementClass + ",ei:"
				 + m_elementID + ",pl:" + m_parameterListLength + ")";
		}
	}

	public CgmParser () {
	}

	public CgmDocument parse (URL url) throws Exception {
		URLConnection con = url.openConnection ();
		// Asks HTTP caches to revalidate rather than serve a stored copy.
		con.setRequestProperty ("Cache-Control", "max-age=0");
		InputStream is = con.getInputStream ();
		// The BufferedInputStream gives the mark/reset support that isBinary needs to look at the
		// first byte without consuming it.
		BufferedInputStream bis = new BufferedInputStream (is);
		DataInputStream dis = new DataInputStream (bis);
		if (isBinary (dis))
			return parseBinary (dis);
		else
			return parseAscii (dis);
	}

	public CgmDocument parse (URL url, ProgressMonitor pmonitor) throws Exception {
		URLConnection con = url.openConnection ();
		con.setRequestProperty ("Cache-Control", "max-age=0");
		// getContentLength returns -1 when the length is not known, and that value goes to the
		// monitor unchanged.
		int contentLength = con.getContentLength ();
		pmonitor.setMaximum (contentLength);
		InputStream is = con.getInputStream ();
		// Progress is counted on the raw bytes, beneath the buffer.
		ProgressMonitorInputStream pins = new ProgressMonitorInputStream (
		 pmonitor, is);
		BufferedInputStream bis = new BufferedInputStream (pins);
		DataInputStream dis = new DataInputStream (bis);
		if (isBinary (dis))
			return parseBinary (dis);
		else
			return parseAscii (dis);
	}

	// clear text CGM starts with 'B' (BEGMF), everything else is treated as binary
	private final boolean isBinary (DataInputStream in) throws IOException {
		byte ch = 0;
		if (in.markSupported ()) {
			// reset() puts the byte back, so the chosen parser still sees the input from its first
			// byte.
			in.mark (1);
			// An empty stream makes readByte throw EOFException, so parse fails instead of
			// returning an empty document.
			ch = in.readByte ();
			in.reset ();
		}

		return ch != (byte) 'B';
	}

	private CgmDocument parseAscii (InputStream in) throws IOException {
		CgmDocument document = new CgmDocument ();
		// Line ends reach the tokenizer as spaces, so it never reports TT_EOL, and line numbers in
		// messages come from nin.lineno.
		NoCrInputStream nin = new NoCrInputStream (in);
		StreamTokenizer tokenizer = new StreamTokenizer (nin);
		// After resetSyntax every character is ordinary, so ';', '/' and '%' come back as their
		// own char codes, which skip and nextToken rely on. Parentheses and commas act as
		// whitespace, so a list such as (1,2) yields two numbers.
		tokenizer.resetSyntax ();
		tokenizer.wordChars ('a', 'z');
		tokenizer.wordChars ('A', 'Z');
		tokenizer.whitespaceChars (0, ' ');
		tokenizer.whitespaceChars ('(', ')');
		tokenizer.whitespaceChars (',', ',');
		tokenizer.quoteChar ('\'');
		tokenizer.quoteChar ('"');
		tokenizer.parseNumbers ();
		document.setTokenizer (tokenizer);
		int token = 0;
		while (true) {
			token = nextToken (tokenizer);
			// Any type but a word is reported and the rest of that
			// command is skipped.
			if (token != StreamTokenizer.TT_WORD) {
				// 255 stops parsing as well.
				if (token == 255 || token == StreamTokenizer.TT_EOF)
					return document;
				System.out.println ("Command expected, line " + nin.lineno
				 + ",token=" + token);
				skip (tokenizer);
				continue;
			}
			// Names are upper-cased before lookup, so command case in the file does not matter.
			String tagName = tokenizer.sval.toUpperCase ();
			// unknown commands become CgmTkUnknown tokens
			CgmToken tk = createToken (tagName, document);
			// Unknown commands take the grammar entry at [0][0] as their class.
			if (tk == null) {
				tk = new CgmTkUnknown (tagName);
				tk.setClass (CgmGrammar.cgmTokenClasses[0][0]);
				tk.setDocument (document);
			}
			tk.setTokenizer (tokenizer);
			tk.extractParameters ();
			tk.print ();
			document.addToken (tk);
			// Consumes what is left of the command up to its ';' or '/' terminator. If the
			// terminator is never found, this stops at end of input.
			skip (tokenizer);
		}
	}

	/**
	 * Returns the first token after any %...% comments, even several in a row.
	 */
	private final int nextToken (StreamTokenizer tokenizer) throws IOException {
		int token = tokenizer.nextToken();

		while (token == '%') {
			readComment(tokenizer);
			token = tokenizer.nextToken();
		}

		return token;
	}

	/**
	 * If the current token is already a terminator or end of input, nothing is read.
	 */
	private final void skip (StreamTokenizer tokenizer) throws IOException {
		while (tokenizer.ttype != ';'
		 && tokenizer.ttype != '/'
		 && tokenizer.ttype != StreamTokenizer.TT_EOF) {
			nextToken (tokenizer);
		}
	}

	/**
	 * Reads up to and including the closing '%', or to end of input.
	 */
	private final void readComment (StreamTokenizer tokenizer) throws IOException {
		while (tokenizer.nextToken() != '%'
		 && tokenizer.ttype != StreamTokenizer.TT_EOF) {}
	}

	private CgmDocument parseBinary (InputStream in) throws IOException {
		CgmDocument document = new CgmDocument ();
		int word;
		int tokens = 0;

		// read() returns -1 only at end of input, which ends the loop; the second header byte is
		// read as the third argument below.
		while ((word = in.read ()) != -1) {
			ElementInfo elementInfo = elementInfoFromBinary (
					in, word, (byte) in.read ());

			CgmToken tk = createToken (elementInfo.m_elementClass, elementInfo.m_elementID, document);
			// The short form allows at most 30 bytes, and each long-form partition allows up to
			// 32767.
			byte[] parameterList = new byte [elementInfo.m_parameterListLength];

			for (int i = 0; i < elementInfo.m_parameterListLength; i++)
				parameterList [i] = (byte) in.read ();

			// We've to read an extra byte if the number of parameters is odd.
			if (elementInfo.m_parameterListLength % 2 != 0
			 && elementInfo.m_parameterListLength > 0)
				in.read ();

			// Each further partition of a long list follows with its own length word.
			while (elementInfo.m_continued) {
				// Each partition is appended to the bytes read so far and padded to even length on
				// its own; the loop ends when a length word has its top bit clear.
				int len = readLongLength (in, elementInfo);
				byte[] all = new byte [parameterList.length + len];
				System.arraycopy (parameterList, 0, all, 0, parameterList.length);
				for (int i = parameterList.length; i < all.length; i++)
					all [i] = (byte) in.read ();
				if (len % 2 != 0)
					in.read ();
				parameterList = all;
			}

			// unknown elements become CgmTkUnknown tokens
			if (tk == null) {
				tk = new CgmTkUnknown (elementInfo.m_elementClass,
				 elementInfo.m_elementID);
				tk.setClass (CgmGrammar.cgmTokenClasses[0][0]);
				tk.setDocument (document);
			}
			// The index counts every element, known or unknown, starting at 1.
			tokens ++;
			// The merged length is stored rather than the header's, so continued lists report
			// their full size.
			tk.setParameterList (parameterList);
			tk.setParameterListLength (parameterList.length);
			tk.setIndex (tokens);
			tk.extractParameters ();
			tk.print ();
			document.addToken (tk);
		}
		return document;
	}

	private String hexStringFromInt (int b) {
		// Formats the low byte of b as two uppercase hex digits; for example, 0x3A gives "3A".
		// Higher bits are ignored.
		char high = "0123456789ABCDEF".charAt ((b & 0xF0) >> 4);
		char low = "0123456789ABCDEF".charAt (b & 0xF);
		String result = new String ();

		result += high;
		result += low;
		return result;
	}

	/**
	 * True when cgmTokenClasses has an entry at [elementClass][elementID]; the ID bound uses the
	 * length of row 0 for every row.
	 */
	private boolean findToken (int elementClass, int elementID) {
		boolean result = false;
		if (elementClass < CgmGrammar.cgmTokenClasses.length
		 && elementID < CgmGrammar.cgmTokenClasses[0].length
		 && CgmGrammar.cgmTokenClasses[elementClass][elementID] != null)
			result = true;

		return result;
	}

	/**
	 * Returns null when the name is unmapped or its entry has no class; if instantiation throws,
	 * the exception is printed and null is returned.
	 */
	private CgmToken createToken (String elementClassName, CgmDocument document) {
		CgmToken result = null;
		CgmTokenClass classDefinition;

		classDefinition = (CgmTokenClass) CgmGrammar.cgmTokenMap.get (elementClassName);
		if (classDefinition == null) {
			return null;
		}
		try {
			Class c = classDefinition.getTokenClass ();

			if (c == null) {
				System.err.println ("CgmParser.createToken:classDefinition is null:" + elementClassName);
				return null;
			}
			result = (CgmToken) (c.newInstance ());
			result.setDocument (document);
			result.setClass (classDefinition);
		} catch (Exception e) {
			e.printStackTrace ();
		}
		return result;
	}

	/**
	 * The header masks keep the class in 0–15 and the ID in 0–127, so only the upper bounds need
	 * checking; the ID bound uses row 0's length.
	 */
	private CgmToken createToken (int elementClass, int elementID, CgmDocument document) {
		CgmToken result = null;

		if (elementClass >= CgmGrammar.cgmTokenClasses.length
		 || elementID >= CgmGrammar.cgmTokenClasses[0].length)
			return null;

		CgmTokenClass classDefinition = CgmGrammar.cgmTokenClasses [elementClass][elementID];

		if (classDefinition == null) {
			return null;
		}
		try {
			result = (CgmToken) (classDefinition.getTokenClass
			 ().newInstance ());
			result.setDocument (document);
			result.setClass (classDefinition);
		} catch (Exception e) {
			System.err.println ("elementClass:" + elementClass);
			System.err.println ("elementID:" + elementID);
			e.printStackTrace ();
		}
		return result;
	}

	private ElementInfo elementInfoFromBinary (InputStream in, int word1, int word2)
	 throws IOException {
		ElementInfo result = new ElementInfo ();

		// Example: header bytes 0x00 0x22 give class 0, ID (0<<3)+(0x20>>5)=1 and length
		// 0x22&0x1F=2. word2 arrives as a sign-extended byte, but the masks keep only bits within
		// its low eight.
		result.m_elementClass = word1 & 0xF0; // 4 bit
		result.m_elementClass >>= 4;
		result.m_elementID = ((word1 & 0x0F) << 3) + ((word2 & 0xE0) >> 5); // 7 bit
		result.m_parameterListLength = word2 & 0x1F; // 5 bit
		// 31 escapes to a 16-bit big-endian length. Example: 0x01 0x00 gives 256. The top bit is
		// the continuation flag and is masked off, so it is not part of the length.
		if (result.m_parameterListLength == 31) {
			// This means explicitly that a long parameter list exists.
			// The next two bytes contain the partiaListLength in Big-Endian Form
			result.m_parameterListLength = readLongLength (in, result);
		}
		return result;
	}

	/** Reads a long-form length word; its top bit says that another partition follows. */
	private static int readLongLength (InputStream in, ElementInfo info) throws IOException {
		// Example: bytes 0x80 0x10 give 32784, which is at least 0x8000, so m_continued becomes
		// true and 16 is returned.
		int len = in.read () * 256 + in.read ();
		info.m_continued = len >= 0x8000;
		return len & 0x7FFF;
	}

	/**
	 * Parses one fixed local file and discards the document.
	 */
	public static void main (String [] args) throws Exception {
		CgmParser p = new CgmParser ();
		p.parse (new URL ("file:/tmp/65087-5.cgm"));
	}
}
