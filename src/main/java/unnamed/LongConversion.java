package unnamed;

import java.math.BigInteger;

/**
 * Converts between BigInteger and little-endian 64-bit limbs.
 */
public final class LongConversion {
    private LongConversion() {
    }

    // Limbs for a value of at most bits bits, least significant limb first.
    public static long[] fromBigInteger(int bits, BigInteger x) {
        long[] limbs = new long[(bits + 63) >>> 6];
        for (int i = 0; i < limbs.length; i++) {
            limbs[i] = x.shiftRight(64 * i).longValue();
        }
        return limbs;
    }
}
