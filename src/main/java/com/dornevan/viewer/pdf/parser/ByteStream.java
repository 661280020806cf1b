/*
 * Reads an InputStream as 8-bit bytes into a circular buffer, returning each byte as a char from 0
 * to 255 and recording its line and column in the parallel bufline and bufcolumn arrays.
 * BeginToken marks tokenBegin. readChar advances bufpos and calls FillBuff, which either wraps to
 * the buffer front or calls ExpandBuff, so bytes from tokenBegin onward are kept. backup steps
 * bufpos back and counts the skipped bytes in inBuf, and readChar replays them later.
 */
package com.dornevan.viewer.pdf.parser;

import java.io.IOException;

/**
* An implementation of interface CharStream, where the stream is assumed to
* contain only 8 bit bytes. Each byte is returned as a single char.
*/

public final class ByteStream implements CharStream
{
	public static final boolean staticFlag = false;
	int bufsize;
	/**
	 * Upper bound for the next read; FillBuff lowers it to tokenBegin when refilling the front
	 * would otherwise overwrite the current token.
	 */
	int available;
	int tokenBegin;
	public int bufpos = -1;
	private int[] bufline;
	private int[] bufcolumn;

	private int column = 0;
	private int line = 1;

	private boolean prevCharIsCR = false;
	private boolean prevCharIsLF = false;

	private java.io.InputStream inputStream;

	private byte[] buffer;
	private int maxNextCharInd = 0;
	private int inBuf = 0;

	/**
	 * Grows all three arrays by 2048 and moves the token to index 0. Without wrap, bufsize 4096,
	 * tokenBegin 100 and bufpos 4096 copy 3996 bytes and leave bufpos 3996 and bufsize 6144. With
	 * wrap, the tail from tokenBegin is copied first and the front up to bufpos after it.
	 */
	private final void ExpandBuff(boolean wrapAround) 
	{
		byte[] newbuffer = new byte[bufsize + 2048];
		int newbufline[] = new int[bufsize + 2048];
		int newbufcolumn[] = new int[bufsize + 2048];

		try
		{
			if (wrapAround)
			{
				System.arraycopy(buffer, tokenBegin, newbuffer, 0, bufsize - tokenBegin);
				System.arraycopy(buffer, 0, newbuffer,  bufsize - tokenBegin, bufpos);
				buffer = newbuffer;

				System.arraycopy(bufline, tokenBegin, newbufline, 0, bufsize - tokenBegin);
				System.arraycopy(bufline, 0, newbufline, bufsize - tokenBegin, bufpos);
				bufline = newbufline;

				System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0, bufsize - tokenBegin);
				System.arraycopy(bufcolumn, 0, newbufcolumn, bufsize - tokenBegin, bufpos);
				bufcolumn = newbufcolumn;

				maxNextCharInd = (bufpos += (bufsize - tokenBegin));
			}
			else
			{
				System.arraycopy(buffer, tokenBegin, newbuffer, 0, bufsize - tokenBegin);
				buffer = newbuffer;

				System.arraycopy(bufline, tokenBegin, newbufline, 0, bufsize - tokenBegin);
				bufline = newbufline;

				System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0, bufsize - tokenBegin);
				bufcolumn = newbufcolumn;

				maxNextCharInd = (bufpos -= tokenBegin);
			}
		}
		catch (Throwable t)
		{
			throw new Error(t.getMessage());
		}


		bufsize += 2048;
		available = bufsize;
		tokenBegin = 0;
	}

	private final void FillBuff() throws IOException
	{
		if (maxNextCharInd == available)
		{
			if (available == bufsize)
			{
				// A token starting past 2048 leaves the front free, so reading wraps to 0 and may
				// fill up to tokenBegin. A negative tokenBegin means BeginToken is reading, so
				// nothing has to be kept.
				if (tokenBegin > 2048)
				{
					bufpos = maxNextCharInd = 0;
					available = tokenBegin;
				}
				else if (tokenBegin < 0)
					bufpos = maxNextCharInd = 0;
				else
					ExpandBuff(false);
			}
			else if (available > tokenBegin)
				available = bufsize;
			else if ((tokenBegin - available) < 2048)
				ExpandBuff(true);
			else
				available = tokenBegin;
		}

		int i;
		try 
		{
			// End of input closes the stream and is reported as a plain IOException.
			if ((i = inputStream.read(buffer, maxNextCharInd, available - maxNextCharInd)) == -1)
			{
				inputStream.close();
				throw new IOException();
			}
			else
				maxNextCharInd += i;

			return;
		}
		catch(IOException e)
		{
			// Puts bufpos back on the last byte actually read; backup(0) wraps -1 to bufsize - 1.
			--bufpos;
			backup(0);

			if (tokenBegin == -1)
				tokenBegin = bufpos;

			throw e;
		}
	}

	public final char BeginToken() throws IOException
	{
		// -1 tells FillBuff no token needs keeping, so it can wrap instead of expanding.
		tokenBegin = -1;
		char c = readChar();
		tokenBegin = bufpos;

		return c;
	}

	private final void UpdateLineColumn(char c)
	{
		column++;

		if (prevCharIsLF)
		{
			prevCharIsLF = false;
			line += (column = 1);
		}
		else if (prevCharIsCR)
		{
			prevCharIsCR = false;
			// CR followed by LF counts as one line break: the LF sets prevCharIsLF, and the line
			// advances on the next byte.
			if (c == '\n')
			{
				prevCharIsLF = true;
			}
			else
				line += (column = 1);
		}

		switch (c)
		{
			case '\r': prevCharIsCR = true; break;
			case '\n': prevCharIsLF = true; break;
			case '\t': 
				// Moves a tab to the next column that is a multiple of 8. A tab at column 1 or 4
				// records 8, and a tab at column 9 records 16.
				column--;
				column += (8 - (column & 07));
				break;
			default: break;
		}

		bufline[bufpos] = line;
		bufcolumn[bufpos] = column;
	}

	public final char readChar() throws IOException
	{
		// Replayed bytes keep the line and column recorded when they were first read.
		if (inBuf > 0)
		{
			--inBuf;

			if (++bufpos == bufsize)
				bufpos = 0;

			return  (char)((char)0xff & buffer[bufpos]);
		}

		if (++bufpos >= maxNextCharInd)
			FillBuff();

		char c = (char)((char)0xff & buffer[bufpos]);

		UpdateLineColumn(c);
		return (c);
	}

	public final int getColumn() 
	{
		return bufcolumn[bufpos];
	}

	public final int getLine() 
	{
		return bufline[bufpos];
	}

	public final int getEndColumn() 
	{
		return bufcolumn[bufpos];
	}

	public final int getEndLine() 
	{
		return bufline[bufpos];
	}

	public final int getBeginColumn() 
	{
		return bufcolumn[tokenBegin];
	}

	public final int getBeginLine() 
	{
		return bufline[tokenBegin];
	}

	public final void backup(int amount) {

		inBuf += amount;
		if ((bufpos -= amount) < 0)
			bufpos += bufsize;
	}

	public ByteStream(java.io.InputStream dstream, int startline, int startcolumn, int buffersize)
	{
		inputStream = dstream;
		line = startline;
		// UpdateLineColumn adds one before recording, so the first byte gets startcolumn.
		column = startcolumn - 1;

		available = bufsize = buffersize;
		buffer = new byte[buffersize];
		bufline = new int[buffersize];
		bufcolumn = new int[buffersize];
	}

	public ByteStream(java.io.InputStream dstream, int startline, int startcolumn)
	{
		this(dstream, startline, startcolumn, 4096);
	}

	public void ReInit(java.io.InputStream dstream, int startline, int startcolumn, int buffersize)
	{
		inputStream = dstream;
		line = startline;
		column = startcolumn - 1;

		if (buffer == null || buffersize != buffer.length)
		{
			available = bufsize = buffersize;
			buffer = new byte[buffersize];
			bufline = new int[buffersize];
			bufcolumn = new int[buffersize];
		}
		prevCharIsLF = prevCharIsCR = false;
		tokenBegin = inBuf = maxNextCharInd = 0;
		bufpos = -1;
	}

	public void ReInit(java.io.InputStream dstream, int startline, int startcolumn)
	{
		ReInit(dstream, startline, startcolumn, 4096);
	}

	public final String GetImage()
	{
		// A wrapped token is joined from tokenBegin to the buffer end, then from 0 to bufpos. For
		// example, bufsize 4096, tokenBegin 4090 and bufpos 2 give 6 bytes plus 3 bytes.
		if (bufpos >= tokenBegin)
			return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
		else
			return (new String(buffer, tokenBegin, bufsize - tokenBegin)) +
				(new String(buffer, 0, bufpos + 1));
	}

	public final char[] GetSuffix(int len)
	{
		char[] ret = new char[len];

		// bytes are converted one by one, System.arraycopy cannot copy byte[] into char[]
		if ((bufpos + 1) >= len)
		{
			for (int n = 0; n < len; n++)
				ret[n] = (char)(0xff & buffer[bufpos - len + 1 + n]);
		}
		else
		{
			// Wrapped example: len 5 and bufpos 1 take 3 bytes from the buffer end, then buffer[0]
			// and buffer[1].
			int head = len - bufpos - 1;
			for (int n = 0; n < head; n++)
				ret[n] = (char)(0xff & buffer[bufsize - head + n]);
			for (int n = 0; n <= bufpos; n++)
				ret[head + n] = (char)(0xff & buffer[n]);
		}

		return ret;
	}

	public void Done()
	{
		buffer = null;
		bufline = null;
		bufcolumn = null;
	}

	/**
	 * Renumbers the current token, backed-up bytes included, so that it starts at newLine and
	 * newCol. Bytes on its first line keep their column offsets from the first byte, and each
	 * later line change takes the next line number.
	 */
	public void adjustBeginLineColumn(int newLine, int newCol)
	{
		int start = tokenBegin;
		int len;

		if (bufpos >= tokenBegin)
		{
			len = bufpos - tokenBegin + inBuf + 1;
		}
		else
		{
			len = bufsize - tokenBegin + bufpos + 1 + inBuf;
		}

		int i = 0, j = 0, k = 0;
		int nextColDiff, columnDiff = 0;

		while (i < len &&
		bufline[j = start % bufsize] == bufline[k = ++start % bufsize])
		{
			bufline[j] = newLine;
			nextColDiff = columnDiff + bufcolumn[k] - bufcolumn[j];
			bufcolumn[j] = newCol + columnDiff;
			columnDiff = nextColDiff;
			i++;
		} 

		if (i < len)
		{
			bufline[j] = newLine++;
			bufcolumn[j] = newCol + columnDiff;

			while (i++ < len)
			{
				if (bufline[j = start % bufsize] != bufline[++start % bufsize])
					bufline[j] = newLine++;
				else
					bufline[j] = newLine;
			}
		}

		// Bytes read afterwards continue counting from the last renumbered byte.
		line = bufline[j];
		column = bufcolumn[j];
	}
}
