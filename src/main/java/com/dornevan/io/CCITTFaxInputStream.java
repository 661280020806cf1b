/*
 * Decodes CCITT fax (Group 3 one-dimensional, mixed, or Group 4 two-dimensional) bit streams from
 * the wrapped stream into packed pixel bytes, one row at a time. Each row is decoded into
 * codingLine as a list of run boundaries, and read() then packs those runs into bytes until the
 * row is used up, when the next row is decoded. lookBits peeks at buffered input bits and eatBits
 * consumes them; the getTwoDimCode, getWhiteCode and getBlackCode lookups use them to match
 * codewords against the CCITTCodes tables. In two-dimensional mode the previous row is copied into
 * refLine and the new row is built relative to it.
 */
package com.dornevan.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A filter input stream that performs a reasonably complete CCITTFax decode.
 * 
 */
public class CCITTFaxInputStream extends FilterInputStream
{
	/**
	 * Same value as the end-of-stream result of InputStream.read; lookBits returns it when no bits
	 * are left, and it is also a case label in the two-dimensional switch.
	 */
	private final int EOF = -1;

	/**
	 * Negative means Group 4, zero Group 3 one-dimensional, positive mixed Group 3, where a tag
	 * bit after each row selects the next row's mode.
	 */
	private int encoding;
	private boolean endOfLine;
	private boolean byteAlign;
	private int columns;
	private int rows;
	/**
	 * When set, rows are delimited by end-of-line codewords and end of data is detected from them;
	 * otherwise decoding stops after rows rows.
	 */
	private boolean endOfBlock;
	/**
	 * Inverts every output byte, so runs at even a0 come out as 0 bits instead of 1 bits.
	 */
	private boolean black;

	private boolean eof;
	private boolean nextLine2D;
	/**
	 * Count of rows decoded so far, checked against rows when endOfBlock is false.
	 */
	private int row;
	/**
	 * Holds buffered input bits; inputBits counts the low bits not yet consumed.
	 */
	private int inputBuf;
	private int inputBits;
	/**
	 * Previous row's change positions, terminated by two copies of columns so that reads at b1 + 1
	 * stay in bounds.
	 */
	private short[] refLine;
	/**
	 * Index into refLine of the reference change that vertical and pass codes are measured from.
	 */
	private int b1;
	/**
	 * Current row's change positions: codingLine[0] is 0, each following entry ends a run, and the
	 * last entry is at least columns; runs starting at even indexes are white.
	 */
	private short[] codingLine;
	/**
	 * While decoding, the index of the last change written; while emitting, the index of the run
	 * being output.
	 */
	private int a0;
	/**
	 * Pixels of the current run not yet packed into output bytes.
	 */
	private int outputBits;

	/**
	 * @param encoding <p>
	 *        A value of less than 0 indicates pure two-dimensional encoding for CCITTFax Group 4.
	 *        </p>
	 *        <p>
	 *        A value of 0 indicates pure one-dimensional encoding for CCITTFax Group 3.
	 *        </p>
	 *        <p>
	 *        A value greater than 0 indicates a mixed one- and two-dimensional encoding for CCITTFax Group 3 where
	 *        each group of {@code encoding} lines is preceded by a one-dimensional encoded line.
	 *        </p>
	 */
	public CCITTFaxInputStream(InputStream in, int encoding, boolean endOfLine, boolean byteAlign, int columns,
			int rows, boolean endOfBlock, boolean black)
	{
		super(in);
		System.out.println("CCITTFaxInputStream");
		this.encoding = encoding;
		this.endOfLine = endOfLine;
		this.byteAlign = byteAlign;
		this.columns = columns;
		this.rows = rows;
		this.endOfBlock = endOfBlock;
		this.black = black;

		// Every write into these arrays is bounds-checked by checkIndex, so corrupt data raises an
		// IOException instead of an array index error.
		this.refLine = new short[this.columns + 3];
		this.codingLine = new short[this.columns + 2];

		System.out.println("encoding:" + this.encoding);
		System.out.println("columns:" + this.columns);
		System.out.println("rows:" + this.rows);
		System.out.println("black:" + this.black);

		this.eof = false;
		this.row = 0;
		// Only Group 4 starts in two-dimensional mode; mixed Group 3 learns its mode from the tag
		// bit after each row.
		this.nextLine2D = this.encoding < 0;
		this.inputBits = 0;
		this.codingLine[0] = 0;
		// With a0 at 1 and codingLine[1] equal to columns, the first read() sees an exhausted row
		// and decodes row 0; for a two-dimensional first row the copy then leaves refLine as 0,
		// columns, columns, an all-white reference line.
		this.codingLine[1] = this.refLine[2] = (short) this.columns;
		this.a0 = 1;
	}

	@Override
	public int read() throws IOException
	{
		// eof may be set while the last row still has runs left, so the stream ends only once that
		// row's bytes have all been returned.
		if (this.eof && this.codingLine[this.a0] >= this.columns)
		{
			return -1;
		}
		short code;
		// The current row is used up, so the next row is decoded before any byte is produced.
		if (this.codingLine[this.a0] >= this.columns)
		{
			if (this.nextLine2D)
			{
				int i;
				// Copies change positions up to the first one at or past columns, then writes two
				// column sentinels after them.
				for (i = 0; this.codingLine[i] < this.columns; i++)
				{
					this.refLine[i] = this.codingLine[i];
				}
				this.refLine[i] = this.refLine[i + 1] = (short) this.columns;
				this.b1 = 1;
				this.codingLine[this.a0 = 0] = 0;
				int bits = 0;
				do
				{
					code = this.getTwoDimCode();
					switch (code)
					{
						case EOF: /* error */
						{
							this.eof = true;
							this.codingLine[this.a0 = 0] = (short) this.columns;
							return -1;
						}
						case 0: /* pass */
						{
							if (this.refLine[this.b1] < this.columns)
							{
								// Pass mode moves the position to the end of the reference run at
								// b1 + 1 and records no new change.
								bits = this.refLine[this.b1 + 1];
								this.b1 += 2;
							}
							break;
						}
						case 1: /* horiz */
						{
							int code1 = 0;
							int code2 = 0;
							// An even a0 means the run starting at the current position is white,
							// so the first run is white and the second black; otherwise the colors
							// are reversed.
							if ((this.a0 & 1) == 0)
							{
								do
								{
									// Makeup codes (64 or more) are summed until a terminating
									// code below 64 is read, so a makeup 128 followed by a
									// terminating 7 gives a run of 135.
									code1 += code = this.getWhiteCode();
								}
								while (code >= 64);
								int b;
								do
								{
									code2 += b = this.getBlackCode();
								}
								while (b >= 64);
							}
							else
							{
								do
								{
									code1 += code = this.getBlackCode();
								}
								while (code >= 64);
								do
								{
									code2 += code = this.getWhiteCode();
								}
								while (code >= 64);
							}
							this.checkIndex(this.codingLine, this.a0 + 2);
							this.codingLine[this.a0 + 1] = (short) (bits + code1);
							this.codingLine[++this.a0 + 1] = (short) (this.codingLine[this.a0] + code2);
							bits = this.codingLine[++this.a0];
							// Steps b1 two entries at a time past the new position, so it stays on
							// a reference change of the same parity.
							while (this.refLine[this.b1] <= bits && this.refLine[this.b1] < this.columns)
							{
								this.b1 += 2;
							}
							break;
						}
						case 2: /* vert 0 */
						{
							this.checkIndex(this.codingLine, this.a0 + 1);
							// A vertical code places the new change at the reference change plus
							// or minus 0 to 3 pixels; b1 then moves one entry to flip color and is
							// stepped past the new position.
							bits = this.codingLine[++this.a0] = this.refLine[this.b1];
							if (this.refLine[this.b1] < this.columns)
							{
								++this.b1;
								while (this.refLine[this.b1] <= bits && this.refLine[this.b1] < this.columns)
								{
									this.b1 += 2;
								}
							}
							break;
						}
						case 3: /* vert R 1 */
						{
							this.checkIndex(this.codingLine, this.a0 + 1);
							bits = this.codingLine[++this.a0] = (short) (this.refLine[this.b1] + 1);
							if (this.refLine[this.b1] < this.columns)
							{
								++this.b1;
								while (this.refLine[this.b1] <= bits && this.refLine[this.b1] < this.columns)
								{
									this.b1 += 2; // jump 2 colors in the ref line
								}
							}
							break;
						}
						case 4: /* vert L 1 */
						{
							this.checkIndex(this.codingLine, this.a0 + 1);
							// The left offsets step b1 back one entry before skipping forward, so
							// b1 - 1 is checked first.
							this.checkIndex(this.refLine, this.b1 - 1);
							bits = this.codingLine[++this.a0] = (short) (this.refLine[this.b1] - 1);
							--this.b1;
							while (this.refLine[this.b1] <= bits && this.refLine[this.b1] < this.columns)
							{
								this.b1 += 2;
							}
							break;
						}
						case 5: /* vert R 2 */
						{
							this.checkIndex(this.codingLine, this.a0 + 1);
							bits = this.codingLine[++this.a0] = (short) (this.refLine[this.b1] + 2);
							if (this.refLine[this.b1] < this.columns)
							{
								++this.b1;
								while (this.refLine[this.b1] <= bits && this.refLine[this.b1] < this.columns)
								{
									this.b1 += 2;
								}
							}
							break;
						}
						case 6: /* vert L 2 */
						{
							this.checkIndex(this.codingLine, this.a0 + 1);
							this.checkIndex(this.refLine, this.b1 - 1);
							bits = this.codingLine[++this.a0] = (short) (this.refLine[this.b1] - 2);
							--this.b1;
							while (this.refLine[this.b1] <= bits && this.refLine[this.b1] < this.columns)
							{
								this.b1 += 2;
							}
							break;
						}
						case 7: /* vert R 3 */
						{
							this.checkIndex(this.codingLine, this.a0 + 1);
							bits = this.codingLine[++this.a0] = (short) (this.refLine[this.b1] + 3);
							if (this.refLine[this.b1] < this.columns)
							{
								++this.b1;
								while (this.refLine[this.b1] <= bits && this.refLine[this.b1] < this.columns)
								{
									this.b1 += 2;
								}
							}
							break;
						}
						case 8: /* vert L 3 */
						{
							this.checkIndex(this.codingLine, this.a0 + 1);
							this.checkIndex(this.refLine, this.b1 - 1);
							bits = this.codingLine[++this.a0] = (short) (this.refLine[this.b1] - 3);
							--this.b1;
							while (this.refLine[this.b1] <= bits && this.refLine[this.b1] < this.columns)
							{
								this.b1 += 2;
							}
							break;
						}
						default:
						{
							System.out.println("Bad 2D code " + code + " in CCITTFax stream");
							this.eof = true;
							this.codingLine[this.a0 = 0] = (short) this.columns;
							return EOF;
						}
					}
				}
				while (this.codingLine[this.a0] < this.columns);
			}
			else
			{
				// 1D 
				this.codingLine[this.a0 = 0] = 0;
				do
				{
					int n = 0;
					do
					{
						n += code = this.getWhiteCode();
					}
					while (code >= 64);
					this.checkIndex(this.codingLine, this.a0 + 1);
					this.codingLine[this.a0 + 1] = (short) (this.codingLine[this.a0] + n);
					++this.a0;
					if (this.codingLine[this.a0] >= this.columns)
					{
						break;
					}
					n = 0;
					do
					{
						n += code = this.getBlackCode();
					}
					while (code >= 64);
					this.checkIndex(this.codingLine, this.a0 + 1);
					this.codingLine[this.a0 + 1] = (short) (this.codingLine[this.a0] + n);
					++this.a0;
				}
				while (this.codingLine[this.a0] < this.columns);
			}
			// A row of the wrong length is only logged; its runs are still emitted.
			if (this.codingLine[this.a0] != this.columns)
			{
				System.out.println("CCITTFax row is wrong length:" + this.codingLine[this.a0]);
			}
			
			// align to byte boundary
			if (this.byteAlign)
			{
				// inputBits holds whole buffered bytes minus consumed bits, so clearing its low
				// three bits drops the rest of the partly read byte; for example 13 remaining bits
				// become 8.
				this.inputBits &= ~7;
			}
			if (this.endOfBlock)
			{
				// A 12-bit value of 1 is an end-of-line codeword; two in a row mark the end of the
				// data, after which the remaining codewords are consumed and eof is set.
				code = this.lookBits(12);
				if (code == EOF)
				{
					this.eof = true;
				}
				else if (code == 1)
				{
					this.eatBits(12);
					if (this.encoding > 0)
					{
						// In mixed mode, a tag bit of 0 after the end-of-line makes the next row
						// two-dimensional.
						this.nextLine2D = this.lookBits(1) == 0;
						this.eatBits(1);
					}
					if (this.lookBits(12) == 1)
					{
						this.eatBits(12);
						if (this.encoding > 0)
						{
							this.lookBits(1);
							this.eatBits(1);
						}
						if (this.encoding >= 0)
						{
							for (int i = 0; i < 4; ++i)
							{
								code = this.lookBits(12);
								if (code != 1)
								{
									System.out.println("Bad RTC code in CCITTFax stream");
								}
								this.eatBits(12);
								if (this.encoding > 0)
								{
									this.lookBits(1);
									this.eatBits(1);
								}
							}
						}
						this.eof = true;
					}
				}
				else if (this.encoding > 0)
				{
					this.nextLine2D = this.lookBits(1) == 0;
					this.eatBits(1);
				}
			}
			else
			{
				// Without end-of-block codes, the data ends after the last row; otherwise an
				// optional end-of-line codeword is skipped.
				if (this.row == this.rows - 1)
				{
					this.eof = true;
				}
				else
				{
					int i;
					// The loop reaches 11 only when the next bits start with ten zeros; a full
					// 12-bit value of 1 is then eaten as an end-of-line codeword.
					for (i = 0; i < 11 && this.lookBits(i) == 0; i++ )
					{
					}
					if (i == 11 && this.lookBits(12) == 1)
					{
						this.eatBits(12);
					}
					if (this.encoding > 0)
					{
						this.nextLine2D = this.lookBits(1) == 0;
						this.eatBits(1);
					}
				}
			}
			this.a0 = 0;
			// If the row starts with a zero-width white run, output begins at the first black run,
			// at a0 equal to 1.
			this.outputBits = this.codingLine[1] - this.codingLine[0];
			if (this.outputBits == 0)
			{
				this.a0 = 1;
				this.outputBits = this.codingLine[2] - this.codingLine[1];
			}
			++this.row;
		}

		// 8 bits
		// will always be in a sequence of octets: ends in zero padding for incomplete bytes if necessary
		int byte_ = 0; // final output byte
		// A run shorter than a byte is packed from the high bit down together with the following
		// runs, until 8 bits are filled or the row ends.
		if (this.outputBits < 8)
		{
			int bits = 8;
			do
			{
				if (this.outputBits > bits)
				{
					int x = bits;
					bits = 0;
					if ((this.a0 & 1) == 0)
					{
						// 0xff >> (8 - x) gives x one bits; shifting by the bits still unfilled
						// puts them at the right place. For example, a white run of 3 followed by
						// a black run of 10 gives 0xE0, and 5 pixels of the black run are left
						// over.
						byte_ |= 0xff >> (8 - x);
					}
					this.outputBits -= x;
				}
				else
				{
					int x = this.outputBits;
					bits -= this.outputBits;
					if ((this.a0 & 1) == 0)
					{
						byte_ |= 0xff >> (8 - x) << bits;
					}
					this.outputBits = 0;
					++this.a0;
					if (this.codingLine[this.a0] < this.columns)
					{
						this.outputBits = this.codingLine[this.a0 + 1] - this.codingLine[this.a0];
					}
				}
			}
			while (bits > 0 && this.codingLine[this.a0] < this.columns);
		}
		else
		{
			// A run of at least 8 pixels fills the whole byte with its color; if exactly 8 pixels
			// remain, the run ends and the next one is loaded.
			byte_ = (this.a0 & 1) == 0 ? 255 : 0;
			if ((this.outputBits -= 8) == 0)
			{
				++this.a0;
				if (this.codingLine[this.a0] < this.columns)
				{
					this.outputBits = this.codingLine[this.a0 + 1] - this.codingLine[this.a0];
				}
			}
		}
		return (this.black ? (byte_ ^ 0xff) : byte_);
	}
	
	/**
	 * Returns -1 only when the first byte cannot be read; an IOException after that ends the loop
	 * and the number of bytes already stored is returned.
	 */
	@Override
	public int read(byte b[], int off, int len) throws IOException
	{
		int n;
		int value;
		if (len <= 0)
			return 0;

		value = read();
		if (value == EOF)
			return EOF;
		b[off] = (byte) value;
		n = 1;
		try
		{
			for (; n < len; n++ )
			{
				value = read();
				if (value == EOF)
					return n;
				if (b != null)
					b[off + n] = (byte) value;
			}
		}
		catch (IOException ee)
		{
		}
		return n;
	}

	@Override
	public int read(byte b[]) throws IOException
	{
		return read(b, 0, b.length);
	}

	private short getTwoDimCode() throws IOException
	{
		short code = 0;
		CodeEntry p;

		// Tries prefixes of 1 to 7 bits, each shifted into a 7-bit table index; an entry matches
		// only when its length equals the prefix length, so peeking 3 bits 010 looks up index 32.
		if (!this.endOfBlock)
		{
			for (int n = 1; n <= 7; ++n)
			{
				code = this.lookBits(n);
				if (code == EOF)
				{
					return EOF;
				}
				if (n < 7)
				{
					code <<= 7 - n;
				}
				p = CCITTCodes.twoDimTab1[code];
				if (p.bits == n)
				{
					this.eatBits(n);
					return p.n;
				}
			}
		}
		else
		{
			// With end-of-block codes one 7-bit lookup is made, and any entry with a nonzero
			// length is accepted.
			code = this.lookBits(7);
			if (code == EOF)
			{
				return EOF;
			}
			p = CCITTCodes.twoDimTab1[code];
			if (p.bits > 0)
			{
				this.eatBits(p.bits);
				return p.n;
			}
		}
		throw this.badData("Bad two dim code " + code + " in CCITTFax stream");
	}

	private short getWhiteCode() throws IOException
	{
		short code = 0;
		CodeEntry p;

		if (!this.endOfBlock)
		{
			for (int n = 1; n <= 9; ++n)
			{
				code = this.lookBits(n);
				if (code == EOF)
				{
					throw this.badData("Unexpected end of CCITTFax stream");
				}
				if (n < 9)
				{
					code <<= 9 - n;
				}
				p = CCITTCodes.whiteTab2[code];
				if (p.bits == n)
				{
					this.eatBits(n);
					return p.n;
				}
			}
			// Longer white codewords are looked up in whiteTab1 by a 12-bit left-aligned index,
			// after the 1 to 9 bit lengths fail in whiteTab2.
			for (int n = 11; n <= 12; ++n)
			{
				code = this.lookBits(n);
				if (n < 12)
				{
					code <<= 12 - n;
				}
				p = CCITTCodes.whiteTab1[code];
				if (p.bits == n)
				{
					this.eatBits(n);
					return p.n;
				}
			}
		}
		else
		{
			code = this.lookBits(12);
			if (code == EOF)
			{
				throw this.badData("Unexpected end of CCITTFax stream");
			}
			// A 12-bit peek whose top seven bits are zero indexes whiteTab1 directly; any other
			// peek uses its top 9 bits as the whiteTab2 index.
			if (code >> 5 == 0)
			{
				p = CCITTCodes.whiteTab1[code];
			}
			else
			{
				p = CCITTCodes.whiteTab2[code >> 3];
			}
			if (p.bits > 0)
			{
				this.eatBits(p.bits);
				return p.n;
			}
		}
		throw this.badData("Bad white code " + code + " in CCITTFax stream");
	}

	public short getBlackCode() throws IOException
	{
		short code = 0;
		CodeEntry p;

		if (!this.endOfBlock)
		{
			for (int n = 2; n <= 6; ++n)
			{
				code = this.lookBits(n);
				if (code == EOF)
				{
					throw this.badData("Unexpected end of CCITTFax stream");
				}
				if (n < 6)
				{
					code <<= 6 - n;
				}
				p = CCITTCodes.blackTab3[code];
				if (p.bits == n)
				{
					this.eatBits(n);
					return p.n;
				}
			}
			for (int n = 7; n <= 12; ++n)
			{
				code = this.lookBits(n);
				if (n < 12)
				{
					code <<= 12 - n;
				}
				// blackTab2 holds only 12-bit indexes from 64 upward, so smaller values skip to
				// the blackTab1 search.
				if (code >= 64)
				{
					p = CCITTCodes.blackTab2[code - 64];
					if (p.bits == n)
					{
						this.eatBits(n);
						return p.n;
					}
				}
			}
			for (int n = 10; n <= 13; ++n)
			{
				code = this.lookBits(n);
				if (n < 13)
				{
					code <<= 13 - n;
				}
				p = CCITTCodes.blackTab1[code];
				if (p.bits == n)
				{
					this.eatBits(n);
					return p.n;
				}
			}
		}
		else
		{
			code = this.lookBits(13);
			if (code == EOF)
			{
				throw this.badData("Unexpected end of CCITTFax stream");
			}
			// Picks the table from the 13-bit peek: values below 128 index blackTab1 directly,
			// values below 512 use the top 12 bits minus 64 in blackTab2, and the rest use the top
			// 6 bits in blackTab3.
			if (code >> 7 == 0)
			{
				p = CCITTCodes.blackTab1[code];
			}
			else if (code >> 9 == 0 && code >> 7 != 0)
			{
				p = CCITTCodes.blackTab2[(code >> 1) - 64];
			}
			else
			{
				p = CCITTCodes.blackTab3[code >> 7];
			}
			if (p.bits > 0)
			{
				this.eatBits(p.bits);
				return p.n;
			}
		}
		throw this.badData("Bad black code " + code + " in CCITTFax stream");
	}

	private void checkIndex(short[] line, int index) throws IOException
	{
		if (index < 0 || index >= line.length)
		{
			throw this.badData("CCITTFax line index " + index + " out of range");
		}
	}

	private IOException badData(String message)
	{
		// Marks the stream finished and sets codingLine[0] to columns, so each later read()
		// returns -1 at once.
		this.eof = true;
		this.codingLine[this.a0 = 0] = (short) this.columns;
		return new IOException(message);
	}

	private short lookBits(int n) throws IOException
	{
		int b;
		while (this.inputBits < n)
		{
			// Bits are read a whole byte at a time; once input runs out, zero bytes are added only
			// while some bits are still buffered, so a final codeword can still be matched.
			if ((b = this.in.read()) == EOF)
			{
				if (this.inputBits == 0)
				{
					return EOF;
				}
				// pad with zero bits past the end of the input
				b = 0;
			}
			this.inputBuf = (this.inputBuf << 8) + b;
			this.inputBits += 8;
		}
		// Returns the next n unconsumed bits without using them up; the mask keeps the low n bits,
		// and n of 0 gives 0.
		return (short) ((this.inputBuf >> (this.inputBits - n)) & (0xffff >> (16 - n)));
	}

	private void eatBits(int n)
	{
		// Consumes bits peeked by lookBits; callers must have peeked at least n bits first.
		this.inputBits -= n;
	}

	// for testing...
	private static void main(String[] args)
	{
		// Decodes up to 400 bytes from standard input with Ascii85InputStream and prints each as a
		// signed byte; the fax decoder is not used here.
		Ascii85InputStream is = new Ascii85InputStream(System.in);
		byte[] buf = new byte[400];
		try
		{
			is.read(buf);
			for (int i = 0; i < buf.length; ++i)
			{
				System.out.println("b:" + buf[i]);
			}
		}
		catch (Exception e)
		{}
	}
    
} // CCITTFaxInputStream
