/*
 * Compares, tests, copies and converts 256-bit values held as four 64-bit limbs. Each method reads
 * exactly four elements, so every array must hold at least four.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Operations on four-limb values, least significant limb first.
 */
public final class LongLimbs {
    private LongLimbs() {
    }

    public static boolean equal(long[] x, long[] y) {
        for (int i = 3; i >= 0; i--) {
            if (x[i] != y[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero(long[] x) {
        // The OR of all limbs is zero only when each limb is zero.
        return (x[0] | x[1] | x[2] | x[3]) == 0L;
    }

    public static boolean isOne(long[] x) {
        return x[0] == 1L && (x[1] | x[2] | x[3]) == 0L;
    }

    public static void copy(long[] x, long[] z) {
        System.arraycopy(x, 0, z, 0, 4);
    }

    public static BigInteger toBigInteger(long[] x) {
        BigInteger result = BigInteger.ZERO;
        for (int i = 3; i >= 0; i--) {
            // Each limb is read as unsigned, so a limb of -1 adds 2^64-1 rather than a negative
            // value.
            result = result.shiftLeft(64).or(new BigInteger(Long.toUnsignedString(x[i])));
        }
        return result;
    }
}
