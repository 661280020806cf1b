package com.dornevan.util;

import java.io.IOException;
import java.util.Vector;

/** An extended StringTokenizer<br>
* This Class can replace java.util.StringTokenizer. Of course this does not have<br>
* the same performance but does a good job for small Strings. Just adapt your imports.
* <br>
* Parsing is to be achieved by hasMoreElements()/hasMoreTokens<br>
* You can optionally choose delimiters and quote chars<br>
*/
public class JTStringTokenizer extends JTSimpleTokenizer {
	private Vector tokens;
	private int index;
	
	public JTStringTokenizer(String in ) {
		this(in,new TokenChars());
	}
	public JTStringTokenizer(String in, String delim) {
		this(in,new TokenChars(delim));
	}
	/** set the delimiter and Quote char
	@param in String to parse
	@param delim String containing a set of delimiter [e.g. ",;"]
	@param quote 2 Chars [start and stop quote char, e.g. "''"]
	 */
	public JTStringTokenizer(String in, String delim, String quote) {
		// The quote string needs at least two characters: the first is the opening quote and the
		// second the closing one. A shorter string throws StringIndexOutOfBoundsException.
		this(in,new TokenChars(
				delim, "#", quote.charAt(0), quote.charAt(1), " \t\n\r"));
	}
	
	public JTStringTokenizer(String in,TokenChars tokenChars) {
		super(in,tokenChars);
		tokens = new Vector();
		index = 0;
		// All tokens are read here in the constructor, so later calls only walk the stored list
		// and reset() can replay it.
		try {
			while (super.hasMoreTokens()) {
				tokens.addElement(super.nextToken());
			}
		} catch (IOException e) { 
            /* should'nt happen*/
        }
	}
	
	public boolean hasMoreTokens() {
		return (index < tokens.size());
	}
	public boolean hasMoreElements() {
		return hasMoreTokens();
	}
	public String nextToken() {
		// Calling this past the last token throws ArrayIndexOutOfBoundsException. It never returns
		// null.
		return (String)tokens.elementAt(index++);
	}
	public int countTokens() {
		// This is the number of tokens still left after the index.
		return tokens.size() - index;
	}
	public void reset() {
		index = 0;
	}
}
