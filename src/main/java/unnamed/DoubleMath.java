/*
 * Inspects doubles through their exponent and significand. isIntegral and isPowerOfTwo test the
 * bit pattern, and log2Ceil returns the smallest k for which 2^k is at least d.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class DoubleMath {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0d);
    }

    public static boolean isIntegral(double d) {
        // Zero counts as integral. Otherwise 52 minus the significand's trailing zeros is the
        // number of fraction bits in use, and that number must not exceed the exponent.
        return DoubleUtil.isFinite(d) && (d == 0.0d || 52 - Long.numberOfTrailingZeros(DoubleUtil.getSignificand(d)) <= Math.getExponent(d));
    }

    public static boolean isPowerOfTwo(double d) {
        if (d <= 0.0d || !DoubleUtil.isFinite(d)) {
            return false;
        }
        long significand = DoubleUtil.getSignificand(d);
        // Passes when the significand has no more than one set bit, because clearing the lowest
        // set bit then leaves zero.
        return (significand & (significand - 1L)) == 0L;
    }

    public static int log2Ceil(double d) {
        // mode is fixed at CEILING, so the result is the exponent plus one unless d is an exact
        // power of two. For example, 5.0 has exponent 2 and gives 3, and 8.0 also gives 3.
        RoundingMode mode = RoundingMode.CEILING;
        boolean increment = false;
        // Zero, negative, NaN and infinite inputs fail this check.
        Assertions.checkArgument("x must be positive and finite", d > 0.0d && DoubleUtil.isFinite(d));
        int exponent = Math.getExponent(d);
        if (Math.getExponent(d) >= -1022) {
            boolean powerOfTwo;
            switch (mode) {
                case UNNECESSARY:
                    RoundingChecks.checkRoundingUnnecessary(isPowerOfTwo(d));
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    increment = !isPowerOfTwo(d);
                    break;
                case DOWN:
                    if (exponent < 0) {
                        increment = true;
                    }
                    powerOfTwo = isPowerOfTwo(d);
                    increment &= !powerOfTwo;
                    break;
                case UP:
                    if (exponent >= 0) {
                        increment = true;
                    }
                    powerOfTwo = isPowerOfTwo(d);
                    increment &= !powerOfTwo;
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN: {
                    double normalized = Double.longBitsToDouble(Double.doubleToRawLongBits(d)
                            & 0xfffffffffffffL | 0x3ff0000000000000L);
                    if (normalized * normalized > 2.0d) {
                        increment = true;
                    }
                    break;
                }
                default:
                    throw new AssertionError();
            }
            return increment ? exponent + 1 : exponent;
        }
        // subnormal values are scaled by 2^52 first
        return log2Ceil(d * 4.503599627370496E15) - 52;
    }
}
