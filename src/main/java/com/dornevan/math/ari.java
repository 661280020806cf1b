/*
 * Performs arithmetic, bitwise and comparison operations on boxed Java numbers, Strings, Object
 * arrays and Numeric values, picking a result type from the operand types. Each public entry point
 * passes an operator code to binary or unary. binary sorts both operands into kinds, hands any
 * Numeric operand to numeric_object or object_numeric, and otherwise promotes the pair to one
 * common kind. It then calls one of op2_int, op2_long, op2_bint, op2_bdec, op2_double or
 * op2_float. Integer results are narrowed to Integer when they fit and widened to Long or
 * BigInteger when they do not. Comparisons yield the int codes EQUAL, LEFT_IS_BIGGER,
 * RIGHT_IS_BIGGER and NOT_EQUAL, often as shared Integer objects from the comparison array that
 * the static initializer fills.
 */
package com.dornevan.math;

import java.math.BigInteger;

public final class ari {
    /**
     * Operator codes passed as the first argument of binary, unary and the op2 methods; the values
     * 8 and 9 are not named, and op2_long and op2_int list them among the codes that throw.
     */
    private static final int ADD = 0;
    private static final int SUBTRACT = 1;
    private static final int MULTIPLY = 2;
    private static final int DIVIDE = 3;
    private static final int REMAINDER = 4;
    private static final int GCD = 5;
    private static final int MOD = 6;
    private static final int COMPARE = 7;
    private static final int NEGATE = 10;
    private static final int ABS = 11;
    private static final int AND = 12;
    private static final int OR = 13;
    private static final int XOR = 14;
    private static final int NOT = 15;
    private static final int SHIFT_R = 16;
    private static final int SHIFT_L = 17;
    private static final int SHIFT_A = 18;
    private static final int POW = 19;
    /**
     * Shared boxed 0, returned by op2_long for any product with a zero right operand and used as
     * the comparand when unary takes the ABS of a Numeric.
     */
    static Integer zero;
    /**
     * Cache of boxed comparison codes indexed by the code itself, so comparison[LEFT_IS_BIGGER]
     * holds Integer 1.
     */
    static Integer[] comparison;
    private static String illegalOpe;
    /**
     * Bounds of the long range; compress narrows a BigInteger only when it lies between these two
     * values.
     */
    static BigInteger maxLong;
    static BigInteger minLong;
    /**
     * Public comparison codes; they double as indexes into comparison, so each must stay between 0
     * and 3.
     */
    public static final int NOT_EQUAL = 3;
    public static final int LEFT_IS_BIGGER = 1;
    public static final int RIGHT_IS_BIGGER = 2;
    public static final int EQUAL = 0;

    static {
        zero = new Integer(0);
        illegalOpe = "illegal operator";
        maxLong = BigInteger.valueOf(Long.MAX_VALUE);
        minLong = BigInteger.valueOf(Long.MIN_VALUE);
        // Filled once when the class loads, before any COMPARE branch reads an entry from it.
        comparison = new Integer[4];
        comparison[EQUAL] = new Integer(EQUAL);
        comparison[LEFT_IS_BIGGER] = new Integer(LEFT_IS_BIGGER);
        comparison[RIGHT_IS_BIGGER] = new Integer(RIGHT_IS_BIGGER);
        comparison[NOT_EQUAL] = new Integer(NOT_EQUAL);
    }

    /**
     * Handles a Numeric left operand by calling its own methods with the other operand as
     * argument; only the four basic operations and COMPARE are supported, and any other code falls
     * to the throw.
     */
    static Object numeric_object(int i, Numeric numeric, Object object) {
        switch (i) {
            case ADD:
                return numeric.add(object);
            case SUBTRACT:
                return numeric.subtract(object);
            case MULTIPLY:
                return numeric.multiply(object);
            case DIVIDE:
                return numeric.divide(object);
            case COMPARE:
                // The compare result is boxed fresh here rather than taken from the comparison
                // cache.
                return new Integer(numeric.compareTo(object));
        }
        throw new RuntimeException(illegalOpe);
    }


    /**
     * Handles a Numeric right operand, so the call must go through the Numeric even though it is
     * the second operand. ADD and MULTIPLY reuse its add and multiply with the order swapped.
     * SUBTRACT is rewritten as (-n) + x, so 5 - n becomes binary(ADD, n.negate(), 5). DIVIDE is
     * rewritten as inverse(n) * x.
     */
    static Object object_numeric(int i, Object object, Numeric numeric) {
        switch (i) {
            case ADD:
                return numeric.add(object);
            case SUBTRACT:
                return binary(ADD, numeric.negate(), object);
            case MULTIPLY:
                return numeric.multiply(object);
            case DIVIDE:
                return multiply(numeric.inverse(), object);
            case COMPARE:
                // The operands are swapped relative to the call, so the comparison code is
                // inverted: LEFT_IS_BIGGER from n.compareTo(x) means x is the smaller one.
                int i_ = numeric.compareTo(object);
                if (i_ == LEFT_IS_BIGGER)
                    return new Integer(RIGHT_IS_BIGGER);
                if (i_ == RIGHT_IS_BIGGER)
                    return new Integer(LEFT_IS_BIGGER);
                return new Integer(EQUAL);

        }
        throw new RuntimeException(illegalOpe);
    }


    /**
     * Applies a one-operand operator chosen by the runtime type of the operand. BigDecimal, Double
     * and Float accept NEGATE and ABS. BigInteger and the small integer types also accept NOT. A
     * Numeric accepts only ABS, and any other type or code throws.
     */
    static Object unary(int i, Object object) {
        if (object instanceof java.math.BigDecimal) {
            switch (i) {
                default:
                    throw new RuntimeException(illegalOpe);
                case NEGATE:
                    return ((java.math.BigDecimal)object).negate();
                case ABS:
                    return ((java.math.BigDecimal)object).abs();
            }
        } else if (object instanceof BigInteger) {
            switch (i) {
                default:
                    throw new RuntimeException(illegalOpe);
                case NEGATE:
                    return ((BigInteger)object).negate();
                case ABS:
                    return ((BigInteger)object).abs();
                case NOT:
                    return ((BigInteger)object).not();
            }
        } else if (object instanceof Double) {
            // The NaN start value never reaches the result, because every code other than NEGATE
            // and ABS throws in the default branch.
            double d = Double.NaN;
            switch (i) {
                default:
                    throw new RuntimeException(illegalOpe);
                case NEGATE:
                    d = -((Number)object).doubleValue();
                    break;

                case ABS:
                    d = Math.abs(((Number)object).doubleValue());
                    break;
            }
            return new Double(d);
        } else if (object instanceof Float) {
            float f = Float.NaN;
            switch (i) {
                default:
                    throw new RuntimeException(illegalOpe);
                case NEGATE:
                    f = -((Number)object).floatValue();
                    break;
                case ABS:
                    f = Math.abs(((Number)object).floatValue());
                    break;
            }
            return new Float(f);
        } else if (object instanceof Long ||
                   object instanceof Integer ||
                   object instanceof Short ||
                   object instanceof Byte) {
            // Integer, Short and Byte are widened to long first, so negating Integer.MIN_VALUE
            // gives Long 2147483648 instead of wrapping back to a negative int.
            long newI = 0L;
            switch (i) {
                default:
                    throw new RuntimeException(illegalOpe);
                case NEGATE:
                    newI = -((Number)object).longValue();
                    break;
                case ABS:
                    newI = Math.abs(((Number)object).longValue());
                    break;
                case NOT:
                    // Bitwise complement on the widened value; for example ~5 gives -6, which fits
                    // and comes back as an Integer.
                    newI = ~((Number)object).longValue();
                    break;
            }
            // Narrows the result back to Integer whenever it fits the int range, so the result
            // type tracks the value rather than the operand type.
            if (newI > Integer.MAX_VALUE ||
                newI < Integer.MIN_VALUE)
                return new Long(newI);
            else
                return new Integer((int)newI);
        } else if (object instanceof Numeric) {
            // NEGATE for a Numeric is handled by the public negate before it would reach here;
            // every code other than ABS breaks out and ends at the throw below.
            switch (i) {
                default:
                    break;
                case ABS:
                    // A compareTo result of RIGHT_IS_BIGGER means zero is bigger, so only negative
                    // values are negated. Any other value is returned as is, which makes this act
                    // like an absolute value.
                    if (((Numeric)object).compareTo(zero) == RIGHT_IS_BIGGER)
                        return ((Numeric)object).negate();
                    else
                        return object;
            }
        }
        // Reached for a Numeric with any code other than ABS, and for any operand type not tested
        // above, including null.
        throw new RuntimeException(illegalOpe);
    }


    /**
     * Applies a two-operand operator. The twelve flags record each operand's kind, and the
     * if-chain after them picks the common kind. Two ints use int. Any mix of int and long uses
     * long. Any BigDecimal uses BigDecimal. BigInteger uses BigInteger, or BigDecimal when mixed
     * with a float or double. Otherwise double wins over float. Two arrays are appended only for
     * ADD, and anything else throws.
     */
    static Object binary(int i, Object object, Object object1) {
        java.math.BigDecimal bigdecimal1;
        java.math.BigDecimal bigdecimal;
        bigdecimal = null;
        bigdecimal1 = null;
        boolean left_int = false;
        boolean left_long = false;
        boolean left_dec = false;
        boolean left_bint = false;
        boolean left_flt = false;
        boolean left_dbl = false;
        boolean right_int = false;
        boolean right_long = false;
        boolean right_dec = false;
        boolean right_bint = false;
        boolean right_flt = false;
        boolean right_dbl = false;
        // Short and Byte are treated as int, so they take the int path and are boxed as Integer in
        // the result.
        if (object instanceof Integer ||
            object instanceof Short ||
            object instanceof Byte) {
            left_int = true;
        } else if (object instanceof Long) {
            left_long = true;
        } else if (object instanceof java.math.BigDecimal) {
            left_dec = true;
        } else if (object instanceof BigInteger) {
            left_bint = true;
        } else if (object instanceof Float) {
            left_flt = true;
        } else if (object instanceof Double) {
            left_dbl = true;
        } else if (object instanceof String) {
            // A String on the left concatenates only for ADD; for any other code the left operand
            // gets no flag and the dispatch below does not take the numeric paths on its account.
            if (i == ADD)
                return concat(object, object1);
        } else if (object instanceof Numeric)
            return numeric_object(i, (Numeric)object, object1);
        if (object1 instanceof Integer ||
            object1 instanceof Short ||
            object1 instanceof Byte) {
            right_int = true;
        } else if (object1 instanceof Long) {
            right_long = true;
        } else if (object1 instanceof java.math.BigDecimal) {
            right_dec = true;
        } else if (object1 instanceof BigInteger) {
            right_bint = true;
        } else if (object1 instanceof Float) {
            right_flt = true;
        } else if (object1 instanceof Double) {
            right_dbl = true;
        } else if (object1 instanceof String) {
            // A String on the right also concatenates for ADD, so add(1, "a") gives "1a".
            if (i == ADD)
                return concat(object, object1);
        } else if (object1 instanceof Numeric)
            return object_numeric(i, object, (Numeric)object1);
        // Both operands int-sized: op2_int computes in long, so int overflow becomes a Long
        // result.
        if (left_int & right_int) {
            return op2_int(i, ((Number)object).intValue(), ((Number)object1).intValue());
        } else if ((left_int | left_long) & (right_int | right_long)) {
            return op2_long(i, ((Number)object).longValue(), ((Number)object1).longValue());
        } else if (left_dec | right_dec) {
            // The left side is converted by kind: BigInteger and BigDecimal directly, Float and
            // Double by their printed decimal form.
            if (left_bint)
                bigdecimal = new java.math.BigDecimal((BigInteger)object);
            else if (left_dec)
                bigdecimal = (java.math.BigDecimal)object;
            else if (left_flt | left_dbl) {
                double d = ((Number)object).doubleValue();
                if (Double.isInfinite(d) || Double.isNaN(d))
                    return object;
                String s = String.valueOf(d);
                s = deNormalize(s);
                bigdecimal = new java.math.BigDecimal(s);
            } else
                bigdecimal = new java.math.BigDecimal((double)((Number)object).longValue());
            // The right operand is converted by the same rules as the left one above.
            if (right_bint)
                bigdecimal1 = new java.math.BigDecimal((BigInteger)object1);
            else if (right_dec)
                bigdecimal1 = (java.math.BigDecimal)object1;
            else if (right_flt | right_dbl) {
                double d1 = ((Number)object1).doubleValue();
                if (Double.isInfinite(d1) || Double.isNaN(d1))
                    return object1;
                String s2 = String.valueOf(d1);
                s2 = deNormalize(s2);
                bigdecimal1 = new java.math.BigDecimal(s2);
            } else
                bigdecimal1 = new java.math.BigDecimal((double)((Number)object1).longValue());
            return op2_bdec(i, bigdecimal, bigdecimal1);
        } else if (left_bint | right_bint) {
            // Without any Float or Double, int and long operands are lifted to BigInteger and
            // op2_bint does exact integer arithmetic, so a Long times a BigInteger never wraps.
            if (!(left_dbl | right_dbl | (left_flt | right_flt)))
                return op2_bint(i, (left_long | left_int) ? BigInteger.valueOf(((Number)object).longValue()) : (BigInteger)object, (right_long | right_int) ? BigInteger.valueOf(((Number)object1).longValue()) : (BigInteger)object1);
            // A BigInteger mixed with Float or Double is done in BigDecimal, with the floating
            // side taken from its printed decimal form as in the BigDecimal path.
            if (left_dbl | left_flt) {
                double d2 = ((Number)object).doubleValue();
                if (Double.isInfinite(d2) || Double.isNaN(d2))
                    return object;
                String s3 = String.valueOf(d2);
                s3 = deNormalize(s3);
                bigdecimal = new java.math.BigDecimal(s3);
            } else
                bigdecimal = new java.math.BigDecimal((BigInteger)object);
            if (right_dbl | right_flt) {
                double d3 = ((Number)object1).doubleValue();
                if (Double.isInfinite(d3) || Double.isNaN(d3))
                    return object1;
                String s4 = String.valueOf(d3);
                s4 = deNormalize(s4);
                bigdecimal1 = new java.math.BigDecimal(s4);
            } else
                bigdecimal1 = new java.math.BigDecimal((BigInteger)object1);
            return op2_bdec(i, bigdecimal, bigdecimal1);
        } else if (left_dbl | right_dbl)
            return op2_double(i, ((Number)object).doubleValue(), ((Number)object1).doubleValue());
        else if (left_flt | right_flt)
            return op2_float(i, ((Number)object).floatValue(), ((Number)object1).floatValue());
        else if ((object instanceof Object[]) && (object1 instanceof Object[]) && (i == ADD))
            return append((Object[])object, (Object[])object1);
        else
            throw new RuntimeException("illegal operand type");
    }


    /**
     * BigDecimal arithmetic with results left as BigDecimal. DIVIDE uses MathContext.DECIMAL64, 16
     * significant digits with half-even rounding, so a quotient like 1/3 is rounded instead of
     * throwing ArithmeticException for a non-terminating expansion. POW goes through doubles and
     * returns a Double.
     */
    static Object op2_bdec(int i, java.math.BigDecimal x, java.math.BigDecimal y) {
        switch (i) {
            case ADD:
                return x.add(y);
            case SUBTRACT:
                return x.subtract(y);
            case MULTIPLY:
                return x.multiply(y);
            case DIVIDE:
                return x.divide(y, java.math.MathContext.DECIMAL64);
            case COMPARE:
                // BigDecimal.compareTo ignores scale, so 2.0 and 2.00 compare as EQUAL.
                int i_ = x.compareTo(y);
                if (i_ > 0)
                    return comparison[LEFT_IS_BIGGER];
                if (i_ < 0)
                    return comparison[RIGHT_IS_BIGGER];
                return comparison[EQUAL];
            case POW:
                return new Double(Math.pow(x.doubleValue(), y.doubleValue()));
        }
        throw new RuntimeException(illegalOpe);
    }

    /**
     * Exact BigInteger arithmetic whose results pass through compress. Results inside the long
     * range come back as Integer or Long, so 2^64 minus (2^64 - 5) yields Integer 5.
     */
    static Object op2_bint(int i, BigInteger x, BigInteger y) {
        switch (i) {
            case ADD:
                return compress(x.add(y));
            case SUBTRACT:
                return compress(x.subtract(y));
            case MULTIPLY:
                return compress(x.multiply(y));
            case DIVIDE:
                return compress(x.divide(y));
            case REMAINDER:
                return compress(x.remainder(y));
            case GCD:
                return compress(x.gcd(y));
            case MOD:
                return compress(x.mod(y));
            case COMPARE:
                int c = x.compareTo(y);
                // BigInteger.compareTo returns -1, 0 or 1; 0 and 1 already equal EQUAL and
                // LEFT_IS_BIGGER, so only -1 needs mapping to RIGHT_IS_BIGGER.
                return comparison[c < 0 ? RIGHT_IS_BIGGER : c];
            case AND:
                return compress(x.and(y));
            case OR:
                return compress(x.or(y));
            case XOR:
                return compress(x.xor(y));
            case SHIFT_R:
                // The shift distance is taken from y.intValue(), the low 32 bits of y.
                return compress(x.shiftRight(y.intValue()));
            case SHIFT_L:
                return compress(x.shiftLeft(y.intValue()));
            case POW:
                // The exponent is used exactly only when it fits in an int and is not negative;
                // other exponents fall back to a Double power.
                Number z = compress(y);
                // compress(y) is an Integer only when y fits in an int. So pow(2, 10) gives
                // Integer 1024 exactly, while pow(2, -1) takes the double branch and gives Double
                // 0.5.
                if (z instanceof Integer && z.intValue() >= 0)
                    return compress(x.pow(z.intValue()));
                else
                    return new Double(Math.pow(x.doubleValue(), y.doubleValue()));
        }
        throw new RuntimeException(illegalOpe);
    }


    /**
     * Double arithmetic, always boxed as Double; COMPARE returns NOT_EQUAL when none of the three
     * tests hold, which is the case when either operand is NaN.
     */
    static Object op2_double(int i, double x, double y) {
        switch (i) {
            case ADD:
                return new Double(x + y);
            case SUBTRACT:
                return new Double(x - y);
            case MULTIPLY:
                return new Double(x * y);
            case DIVIDE:
                return new Double(x / y);
            case COMPARE:
                if (x > y)
                    return comparison[LEFT_IS_BIGGER];
                if (x < y)
                    return comparison[RIGHT_IS_BIGGER];
                if (x == y)
                    return comparison[EQUAL];
                return comparison[NOT_EQUAL];
            case POW:
                return new Double(Math.pow(x, y));
        }
        throw new RuntimeException(illegalOpe);
    }


    /**
     * Float arithmetic boxed as Float, except POW, which is computed in double and returned as a
     * Double.
     */
    static Object op2_float(int i, float x, float y) {
        switch (i) {
            case ADD:
                return new Float(x + y);
            case SUBTRACT:
                return new Float(x - y);
            case MULTIPLY:
                return new Float(x * y);
            case DIVIDE:
                return new Float(x / y);
            case COMPARE:
                if (x > y)
                    return comparison[LEFT_IS_BIGGER];
                if (x < y)
                    return comparison[RIGHT_IS_BIGGER];
                if (x == y)
                    return comparison[EQUAL];
            case POW:
                return new Double(Math.pow(x, y));
        }
        throw new RuntimeException(illegalOpe);
    }


    /**
     * Long arithmetic that falls back to BigInteger when the long result wraps, and narrows to
     * Integer when the result fits. Shift distances are cast to int before shifting.
     */
    static Object op2_long(int i, long x, long y) {
        long newl;
        switch (i) {
            case ADD:
                newl = x + y;
                // Overflow test for a sum: adding a negative y must lower x, and adding a positive
                // y must raise it. Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, below x with y > 0,
                // so it is redone as BigInteger 9223372036854775808.
                if (((newl > x) && (y < 0)) ||
                    ((newl < x) && (y > 0)))
                    return op2_bint(ADD, BigInteger.valueOf(x),
                                         BigInteger.valueOf(y));
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case SUBTRACT:
                newl = x - y;
                // Same test mirrored for a difference: subtracting a positive y must lower x. So
                // Long.MIN_VALUE - 1, which wraps to Long.MAX_VALUE, goes to BigInteger.
                if (((newl > x) && (y > 0)) ||
                    ((newl < x) && (y < 0)))
                    return op2_bint(SUBTRACT, BigInteger.valueOf(x),
                                             BigInteger.valueOf(y));
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case MULTIPLY:
                newl = x * y;
                // A zero right operand is handled before the check below, which divides by y.
                if (y == 0)
                    return zero;
                // If the product wrapped, dividing it by y does not give back x. For x = 2^62 and
                // y = 4 the product wraps to 0, and 0 / 4 != 2^62, so the BigInteger branch
                // computes 2^64.
                if (newl / y == x) {
                    if (newl > Integer.MAX_VALUE ||
                        newl < Integer.MIN_VALUE)
                        return new Long(newl);
                    else
                        return new Integer((int)newl);
                } else {
                    return op2_bint(MULTIPLY, BigInteger.valueOf(x),
                                       BigInteger.valueOf(y));
                }
            case DIVIDE:
                // Long division truncates toward zero, so -7 / 2 gives -3; a zero divisor raises
                // ArithmeticException from the division itself.
                newl = x / y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case REMAINDER:
                newl = x % y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case GCD:
                newl = gcd(x, y);
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case MOD:
                // The remainder keeps the sign of x, so a negative one is lifted by |y| to make
                // the result non-negative: -7 mod 3 gives -1 + 3 = 2, and -7 mod -3 gives 2 as
                // well.
                newl = x % y;
                if (newl < 0)
                    newl += Math.abs(y);
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case COMPARE:
                if (x > y)
                    return comparison[LEFT_IS_BIGGER];
                if (x < y)
                    return comparison[RIGHT_IS_BIGGER];
                if (x == y)
                    return comparison[EQUAL];
            case AND:
            {
                newl = x & y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case OR:
            {
                newl = x | y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case XOR:
            {
                newl = x ^ y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case SHIFT_R:
            {
                // Sign-propagating right shift; for a long operand Java uses only the low 6 bits
                // of the distance.
                newl = x >> (int)y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case SHIFT_L:
            {
                // Counts the significant bits of a positive x; zero and negative x leave the count
                // at 0. If bits plus shift exceed 63 the shift goes to BigInteger. For example x =
                // 5 has 3 bits, so a shift of 61 gives 64 and takes the BigInteger path.
                long newx = x;
                int bit_count = 0;
                while (newx > 0) {
                    newx = newx >> 1;
                    bit_count++;
                }
                if (y + bit_count > 63)
                    return op2_bint(SHIFT_L, BigInteger.valueOf(x),
                                             BigInteger.valueOf(y));
                newl = x << (int)y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case SHIFT_A:
            {
                // SHIFT_A uses the zero-filling >>> shift, so -1 shifted by 60 gives 15.
                newl = x >>> (int)y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case POW:
                // POW always goes through BigInteger, so 3^40 is exact and a negative exponent
                // yields a Double.
                return op2_bint(POW, BigInteger.valueOf(x), BigInteger.valueOf(y));
            case 8:
            case 9:
            case NEGATE:
            case ABS:
            default:
                throw new RuntimeException(illegalOpe);
        }
    }


    /**
     * Int arithmetic carried out in long, so the sum, difference or product of two ints cannot
     * overflow. Integer.MAX_VALUE + 1, for example, comes back as Long 2147483648. The other
     * operations narrow their result to Integer when it fits.
     */
    static Object op2_int(int i, int x, int y) {
        long newl;

        switch (i) {
            case ADD:
                newl = (long) x + y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case SUBTRACT:
                newl = (long) x - y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case MULTIPLY:
                newl = (long) x * y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case DIVIDE:
                newl = x / y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case REMAINDER:
                newl = x % y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case GCD:
                // Uses the long gcd helper on the widened ints and boxes the result as an Integer.
                newl = gcd(x, y);
                return new Integer((int)newl);
            case MOD:
                // Same non-negative rule as in op2_long; y is widened before Math.abs, so y =
                // Integer.MIN_VALUE adds 2147483648 rather than a negative int.
                newl = x % y;
                if (newl < 0)
                    newl += Math.abs((long) y);
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            case COMPARE:
                if (x > y)
                    return comparison[LEFT_IS_BIGGER];
                if (x < y)
                    return comparison[RIGHT_IS_BIGGER];
                if (x == y)
                    return comparison[EQUAL];
            case AND:
            {
                newl = x & y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case OR:
            {
                newl = x | y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case XOR:
            {
                newl = x ^ y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case SHIFT_R:
            {
                // The shift is done on the int, where Java uses only the low 5 bits of the
                // distance, before the result is widened into newl.
                newl = x >> y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case SHIFT_L:
            {
                // Same bit-count test as in op2_long, but the shift itself is done on a long. So 1
                // << 40 (1 bit, total 41) gives Long 1099511627776 instead of wrapping within an
                // int.
                long newx = x;
                int bit_count = 0;
                while (newx > 0) {
                    newx = newx >> 1;
                    bit_count++;
                }
                if (y + bit_count > 63)
                    return op2_bint(SHIFT_L, BigInteger.valueOf(x),
                                             BigInteger.valueOf(y));
                newl = (long) x << y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case SHIFT_A:
            {
                // The zero-filling shift acts on the 32-bit int, so -1 shifted by 28 gives 15.
                newl = x >>> y;
                if (newl > Integer.MAX_VALUE ||
                    newl < Integer.MIN_VALUE)
                    return new Long(newl);
                else
                    return new Integer((int)newl);
            }
            case POW:
                return op2_bint(POW, BigInteger.valueOf(x), BigInteger.valueOf(y));
            case 8:
            case 9:
            case NEGATE:
            case ABS:
            default:
                throw new RuntimeException(illegalOpe);
        }
    }

    /**
     * Shrinks a big number to a smaller type when that is possible. A BigInteger inside the long
     * range becomes an Integer or a Long. For a BigDecimal, trailing zeros after the point are
     * trimmed, keeping at least one digit after it, so "3.00" becomes "3.0". A printed form under
     * 16 characters then returns a Double. Any other Number is returned as given.
     */
    static Number compress(Number num) {
        if (num instanceof BigInteger) {
            BigInteger big = (BigInteger)num;
            if (big.compareTo(maxLong) > 0 ||
                big.compareTo(minLong) < 0)
                return num;
            long l = big.longValue();
            if (l > Integer.MAX_VALUE ||
                l < Integer.MIN_VALUE)
                return new Long(l);
            else
                return new Integer((int)l);
        }
        if (num instanceof java.math.BigDecimal) {
            int j = 0;
            String s = num.toString();
            int i = s.indexOf('.');
            char a[];
            if (i > 0) {
                a = s.toCharArray();
                // Walks back from the last character, counting zeros, without passing the digit
                // just after the point. For "12.500" the bound is 2, so two zeros are counted, s
                // becomes "12.5", and since it is under 16 characters the result is Double 12.5.
                for (int z = 0; z < a.length - 2 && z < a.length - i - 2; z++) {
                    if (a[a.length - z - 1] == '0')
                        j++;
                    else
                        break;
                }
                s = s.substring(0, a.length - j);
            }
            if (s.length() < 16)
                return new Double(num.doubleValue());
            // A long form that lost zeros is rebuilt from the trimmed string; otherwise the
            // original BigDecimal is returned.
            if (j > 0)
                return new java.math.BigDecimal(s);
            else
                return num;
        } else
            return num;
    }

    /**
     * Boxes a long as Integer when it fits the int range and as Long otherwise, the same rule the
     * op2 methods apply inline.
     */
    static Number longOrInt(long l) {
        if (l > Integer.MAX_VALUE ||
            l < Integer.MIN_VALUE)
            return new Long(l);
        else
            return new Integer((int)l);
    }

    /**
     * The result type follows the operands: add(1, 2) gives Integer 3, add(1, 2.5) gives Double
     * 3.5, and add("a", 1) gives "a1".
     */
    public static final Object add(Object x, Object y) {
        return binary(ADD, x, y);
    }

    public static final Object subtract(Object x, Object y) {
        return binary(SUBTRACT, x, y);
    }

    public static final Object multiply(Object x, Object y) {
        return binary(MULTIPLY, x, y);
    }

    /**
     * Two integer operands divide with truncation, so divide(7, 2) gives Integer 3, and an integer
     * zero divisor throws ArithmeticException.
     */
    public static final Object divide(Object x, Object y) {
        return binary(DIVIDE, x, y);
    }

    /**
     * Numbers are ranked with the comparison codes EQUAL, LEFT_IS_BIGGER and RIGHT_IS_BIGGER.
     * Arrays and otherwise unequal objects return NOT_EQUAL or -1, so callers should test for
     * EQUAL and not for an ordering.
     */
    public static final int compareTo(Object x, Object y) {
        // Any mix of Number and Numeric goes through binary with COMPARE, whose boxed code is
        // unboxed here.
        if (x instanceof Number || x instanceof Numeric)
            if (y instanceof Number || y instanceof Numeric)
                return (((Number)binary(COMPARE, x, y)).intValue());
        // Arrays are compared element by element for equality only.
        if ((x instanceof Object[]) && (y instanceof Object[]))
            return compareTo((Object[])x, (Object[])y);
        // String order from String.compareTo is mapped onto the comparison codes instead of its
        // raw difference.
        if (x instanceof String && y instanceof String) {
            int val = ((String)x).compareTo((String)y);
            if (val < 0)
                return RIGHT_IS_BIGGER;
            else
                return (val > 0 ? LEFT_IS_BIGGER : EQUAL);
        }
        // Two nulls are EQUAL; a single null yields -1.
        if (x == null)
            return (y == null ? EQUAL : -1);
        if (y == null)
            return -1;
        // Remaining objects can only be equal or unequal, decided by equals.
        if ((!y.equals(x)))
            return -1;
        else
            return EQUAL;
    }

    /**
     * Arrays match when their lengths agree and each pair of elements is EQUAL under compareTo,
     * which recurses into nested arrays; two empty arrays are EQUAL.
     */
    static int compareTo(Object[] x, Object[] y) {
        if (y.length == x.length) {
            for (int i = 0; i < x.length; i++)
                if (compareTo(y[i], x[i]) != EQUAL)
                    return NOT_EQUAL;
            return EQUAL;
        } else
            return NOT_EQUAL;
    }

    /**
     * The result keeps the sign of the dividend for integer operands: remainder(-7, 3) gives -1,
     * whereas mod(-7, 3) gives 2.
     */
    public static final Object remainder(Object x, Object y) {
        return binary(REMAINDER, x, y);
    }

    /**
     * Ints and longs use the long gcd helper, BigInteger operands use BigInteger.gcd, and floating
     * or decimal operands throw.
     */
    public static final Object gcd(Object x, Object y) {
        return binary(GCD, x, y);
    }

    /**
     * pow(2, 10) runs through op2_int and op2_bint to Integer 1024, while pow(2.0, 3) runs through
     * op2_double to Double 8.0.
     */
    public static final Object pow(Object x, Object y) {
        return binary(POW, x, y);
    }

    public static final Object mod(Object x, Object y) {
        return binary(MOD, x, y);
    }

    /**
     * Bitwise operators are handled only by op2_int, op2_long and op2_bint, so a Double or
     * BigDecimal operand makes the op2 method throw.
     */
    public static final Object and(Object x, Object y) {
        return binary(AND, x, y);
    }

    public static final Object or(Object x, Object y) {
        return binary(OR, x, y);
    }

    public static final Object xor(Object x, Object y) {
        return binary(XOR, x, y);
    }

    /**
     * A left shift that would pass 63 bits continues in BigInteger, so shiftLeft(1, 100) yields
     * 2^100.
     */
    public static final Object shiftLeft(Object x, Object y) {
        return binary(SHIFT_L, x, y);
    }

    public static final Object shiftRight(Object x, Object y) {
        return binary(SHIFT_R, x, y);
    }

    /**
     * Maps to SHIFT_A, which op2_int and op2_long implement with the zero-filling >>> operator.
     */
    public static final Object shiftArithmetic(Object x, Object y) {
        return binary(SHIFT_A, x, y);
    }

    /**
     * The type is kept where possible: abs(-3) gives Integer 3 and abs(-2.5) gives Double 2.5.
     */
    public static final Object abs(Object x) {
        return unary(ABS, x);
    }

    /**
     * A Numeric is negated directly because unary accepts only ABS for Numeric values.
     */
    public static Object negate(Object x) {
        if (x instanceof Numeric)
            return ((Numeric)x).negate();
        return unary(NEGATE, x);
    }

    /**
     * For example inverse(4) becomes binary(DIVIDE, 1.0, 4), which takes the double path and gives
     * Double 0.25.
     */
    public static Object inverse(Object x) {
        if (x instanceof Numeric)
            return ((Numeric)x).inverse();
        // Non-Numeric values are divided into 1.0, so integers give a Double reciprocal. A
        // BigDecimal argument goes through op2_bdec and is rounded to 16 digits.
        return binary(DIVIDE, new Double(1.0D), (Number)x);
    }

    /**
     * Only integer kinds have a complement: not(5) gives Integer -6, and a Double or BigDecimal
     * throws.
     */
    public static final Object not(Object x) {
        return unary(NOT, x);
    }

    // Expands a scientific notation string such as "1.5E-3" into plain decimal form.
    private static String deNormalize(String s) {
        // The input is assumed to have the shape String.valueOf(double) gives, an optional '-',
        // one digit, '.', digits, 'E' and the exponent. Each branch sizes its array from dx, ex
        // and power, and those sizes already include the sign, because ex counts it.
        int dx = s.indexOf('.');
        int ex = s.indexOf('E');
        char a[] = null;
        if (ex < 0)
            return s;
        int power = Integer.parseInt(s.substring(ex + 1));
        // Negative power: "1.5E-3" gives "0." followed by two zeros, then the digits 1 and 5 with
        // the point skipped, producing "0.0015" in an array of ex - power = 6 chars.
        if (power < 0) {
            a = new char[ex - power];
            int k = 0;
            int j = 0;
            if (s.charAt(j) == '-') {
                a[k++] = '-';
                j++;
            }
            a[k++] = '0';
            a[k++] = '.';
            for (int i = 0; i < -power - 1; i++)
                a[k++] = '0';
            a[k++] = s.charAt(j++);
            j++;
            for (int i = 0; i < ex - dx - 1; i++)
                a[k++] = s.charAt(j++);
        } else {
            // More fraction digits than the power: the point moves right inside the digits, so
            // "1.2345E2" gives "123.45".
            if (ex - dx - 1 > power) {
                a = new char[ex];
                int k = 0;
                int j = 0;
                if (s.charAt(j) == '-') {
                    a[k++] = '-';
                    j++;
                }
                a[k++] = s.charAt(j++);
                j++;
                for (int i = 0; i < power; i++)
                    a[k++] = s.charAt(j++);
                a[k++] = '.';
                for (int i = 0; i < ex - dx - 1 - power; i++)
                    a[k++] = s.charAt(j++);
            } else {
                // Otherwise the digits are copied without the point and padded with zeros, so
                // "1.5E10" gives "15000000000", eleven chars.
                a = new char[ex - 1 +
                             (power - (ex - dx - 1))];
                int k = 0;
                int j = 0;
                int i = 0;
                if (s.charAt(j) == '-') {
                    a[k++] = '-';
                    j++;
                }
                a[k++] = s.charAt(j++);
                j++;
                for (i = 0; i < ex - dx - 1; i++)
                    a[k++] = s.charAt(j++);
                for (i = 0; i < power - (ex - dx - 1); i++)
                    a[k++] = '0';

            }
        }
        return new String(a);
    }

    /**
     * Euclid's algorithm after a swap that puts the larger value in a. For example gcd(12, 18)
     * swaps to 18 and 12, then steps 12 and 6, then 6 and 0, and returns 6.
     */
    static long gcd(long a, long b) {
        if (b > a) {
            long c = a;
            a = b;
            b = c;
        }

        long c = 0;
        while (b != 0) {
            // Once a remainder of 1 appears the gcd must be 1, so the loop stops early.
            if (b == 1)
                return b;
            c = b;
            b = a % b;
            a = c;
        }
        return a;
    }


    /**
     * Joins the text of x and then y; null becomes the NULL text and arrays are rendered by
     * Format.listToString.
     */
    static String concat(Object x, Object y) {
        String str2;
        String str3;
        if (y == null)
            str2 = NULL;
        else if (y.getClass().isArray())
            str2 = Format.listToString(y);
        else
            str2 = y.toString();
        if (x == null)
            str3 = NULL;
        else if (x.getClass().isArray())
            str3 = Format.listToString(x);
        else
            str3 = x.toString();
        return str3.concat(str2);
    }

    /**
     * Builds a new array holding the elements of x followed by those of y; arraycopy copies
     * element references, not the elements themselves.
     */
    static Object append(Object x[], Object y[]) {
        Object result[] = new Object[x.length + y.length];
        System.arraycopy(x, 0, result, 0, x.length);
        System.arraycopy(y, 0, result, x.length, y.length);
        return result;
    }

    /**
     * Divides BigDecimal 12.123 by Double 10.0. The BigDecimal path turns 10.0 into BigDecimal
     * "10.0", and op2_bdec divides with DECIMAL64, printing x:1.2123.
     */
    public static void main(String a[]) {
        java.math.BigDecimal x = new java.math.BigDecimal("12.123");
        Number z = (Number)divide(x, new Double("10.000000"));
        System.out.println("x:" + z);
    }

    /**
     * Text that concat substitutes for a null operand.
     */
    static final String NULL = "null";
}
