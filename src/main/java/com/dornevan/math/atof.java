/*
 * Parses a plain decimal number with an optional sign and point into a float; exponent notation is
 * not read. The String and char[] overloads keep the low 8 bits of each char as a byte and pass
 * them to the byte overload. That overload gathers the significant digits into a char buffer and
 * works out the decimal exponent, and floatValue then scales at most eight of those digits by
 * powers of ten.
 */
package com.dornevan.math;

/**
 * String-to-float conversion. !!!! WARNING, doesn't do exponent notation
 * !!!!
 */

public class atof
{

	static final int singleMaxDecimalDigits = 7;

	/**
	 * Exact float powers of ten from 10^0 to 10^10; floatValue splits or rejects any scaling
	 * beyond this.
	 */
	private static final float singleSmall10pow[] =
	{
		1.0e0f, 1.0e1f, 1.0e2f, 1.0e3f, 1.0e4f, 1.0e5f,
		1.0e6f, 1.0e7f, 1.0e8f, 1.0e9f, 1.0e10f
	};

	private static final int singleMaxSmallTen = singleSmall10pow.length - 1;

	private static final char zero[] =
	{
		'0', '0', '0', '0', '0', '0', '0', '0'
	};

	public static float convert ( String s ) throws NumberFormatException
	{
		final int length = s.length();
		byte bytes[] = new byte [length];
		for ( int i = 0; i < length; ++i )
		{
			bytes[i] = (byte) s.charAt( i );
		}
		return convert( bytes, 0, length );
	}

	public static float convert ( char[]s, int start, int length )
			throws NumberFormatException
	{
		byte bytes[] = new byte [length];
		for ( int i = length; --i >= 0; )
		{
			bytes[i] = (byte) s[i + start];
		}
		return convert( bytes, 0, length );
	}

	public static float convert ( byte[]digits, int start, int length )
			throws NumberFormatException
	{
		boolean negative = false;
		boolean signSet = false;
		if ( length == 0 )
		{
			throw new NumberFormatException( "atof:empty String" );
		}
		int i = start;
		switch ( digits[i] )
		{
		// '-' falls through to '+', so either sign is skipped, and signSet corrects the point
		// position below.
		case '-':
			negative = true;
		case '+':
			++i;
			signSet = true;
		}

		char input[] = new char[length];
		int count = 0; // what we find in input
		int found_point = 0;
		int dec_point = 0;
		int lzero = 0;
		int zeroCount = 0;
		outer: for ( ; i < (start + length); ++i )
		{
			final char c = (char) digits[i];
			switch ( c )
			{
			case '.':
				if ( found_point != 0 )
				{
					throw new NumberFormatException( "atof:multiple points" );
				}
				dec_point = i - start;
				if ( signSet )
				{
					--dec_point;
				}
				found_point = 1; // 'true';
				break;
			// Zeros before the first nonzero digit count only as leading zeros. Later zeros wait
			// in zeroCount and go into input only when another nonzero digit follows, so trailing
			// zeros never reach the buffer.
			case '0':
				if ( count > 0 )
				{
					++zeroCount;
				}
				else
				{
					++lzero;
				}
				break;
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				while ( zeroCount > 0 )
				{
					--zeroCount;
					input[count++] = '0';
				}
				input[count++] = c;
				break;
			default:
				// Any other character ends the scan, so text after the number is ignored.
				break outer;
			}
		}

		// now we should have reached some terminator
		if ( count == 0 ) // check if any available digits.
		{
			count = 1;
			input = zero; // all zeros case
			if ( lzero == 0 ) // not even a zero digit
			{
				throw new NumberFormatException( "atof:NO DIGITS" );
			}
		}
		// dexp is the count of significant places before the point: "123.54" gives 3, "0.05" gives
		// dec_point 1 minus lzero 2 = -1, and "1200" gives count 2 plus zeroCount 2 = 4.
		int dexp = 0;
		if ( found_point != 0 )
		{
			dexp = dec_point - lzero;// decimal position of the decimal point
		}
		else
		{
			dexp = zeroCount + count;
		}
		return floatValue( negative, dexp, input, count );
	}

	private static float floatValue ( boolean negative, int dexp, char digits[],
			int ndig )
	{
		int maxDigits = singleMaxDecimalDigits + 1;

		int i;
		float fValue;
		// At most eight digits are used, which keeps iValue within int range. For "123.54", iValue
		// is 12354 and exp is -2, giving 123.54.
		int nd0 = Math.min( ndig, maxDigits );
		i = 0;
		int iValue = digits[i++] - '0';
		for ( ; i < nd0; ++i )
		{
			iValue = iValue * 10 + digits[i] - '0';
		}
		fValue = iValue;
		final int exp = dexp - nd0;

		if ( exp != 0 && fValue != 0.0f )
		{
			if ( exp >= 0 )
			{ // nonneg. exponent
				if ( exp <= singleMaxSmallTen )
				{ // scale by 10^exp
					fValue *= singleSmall10pow[exp];
					if ( negative )
					{
						fValue = -fValue;
					}
					return fValue;
				}
				// Past 10^10, the power is split in two when fewer than seven digits were read;
				// e.g. 1 followed by twelve zeros has slop 6 and exp 12, giving 1 * 10^6 * 10^6.
				int slop = singleMaxDecimalDigits - nd0;
				if ( exp <= singleMaxSmallTen + slop )
				{
					// slop = max # s.f. digits - # digits in
					// fValue, exp= dexp - ndig
					fValue = fValue * singleSmall10pow[slop] * singleSmall10pow[exp
							- slop];
					if ( negative )
					{
						fValue = -fValue;
					}
					return fValue;
				}
			}
			else if ( exp >= -singleMaxSmallTen )
			{ // int  power
				fValue /= singleSmall10pow[-exp];
				if ( negative )
				{
					fValue = -fValue;
				}
				return fValue;
			}
			// Exponents outside these ranges throw instead of being approximated.
			throw new NumberFormatException( "atof:????" );
		}
		if ( negative )
		{
			fValue = -fValue;
		}
		return fValue;
	}

	public static void main (String[] args)
	{
		char []test =
		{
		        '1', '2', '3', '.', '5', '4'
		};
		System.out.println("res:" + convert( "1234567.987" ));
		System.out.println("res:" + Float.parseFloat( "1234567.987" ));

	}

}
