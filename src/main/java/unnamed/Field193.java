/*
 * Binary-field arithmetic on little-endian long limbs, where bit i of a value is bit i & 63 of
 * limb i >>> 6. multiply forms the wide product, up to degree 384, and reduce folds it back to
 * four limbs; squareTimes repeats square and reduce n times. Results pass through a temporary or
 * go element by element, so an output array may also be an input.
 */
package unnamed;

/**
 * Arithmetic in GF(2^193) modulo x^193 + x^15 + 1. Elements are four limbs, products before
 * reduction eight.
 */
public final class Field193 {
    private Field193() {
    }

    public static void addWide(long[] x, long[] y, long[] zz) {
        for (int i = 0; i < 8; i++) {
            zz[i] = x[i] ^ y[i];
        }
    }

    // Carry-less product of two reduced elements, up to degree 384.
    public static void multiplyWide(long[] x, long[] y, long[] zz) {
        long[] product = new long[8];
        for (int bit = 0; bit < 193; bit++) {
            if (((x[bit >>> 6] >>> (bit & 63)) & 1L) == 0L) {
                continue;
            }
            int word = bit >>> 6, shift = bit & 63;
            for (int i = 0; i < 4; i++) {
                // word and i are each at most 3, so the highest index is 3 + 3 + 1 = 7, inside the
                // eight limbs.
                product[word + i] ^= y[i] << shift;
                // Java masks a shift of 64 down to 0, so without this check shift 0 would XOR all
                // of y into the next limb.
                if (shift != 0) {
                    product[word + i + 1] ^= y[i] >>> (64 - shift);
                }
            }
        }
        System.arraycopy(product, 0, zz, 0, 8);
    }

    public static void squareWide(long[] x, long[] zz) {
        multiplyWide(x, x, zz);
    }

    // Folds each bit i >= 193 onto bits i - 193 and i - 178, from the top down.
    public static void reduce(long[] xx, long[] z) {
        long[] t = xx.clone();
        for (int bit = 384; bit >= 193; bit--) {
            if (((t[bit >>> 6] >>> (bit & 63)) & 1L) == 0L) {
                continue;
            }
            t[bit >>> 6] ^= 1L << (bit & 63);
            // x^193 = x^15 + 1, so bit 193 + k becomes bits k and k + 15; bit 200 sets bits 7 and
            // 22. mid is always below bit, so going top-down folds any bit that mid pushes to 193
            // or above.
            int low = bit - 193, mid = bit - 178;
            t[low >>> 6] ^= 1L << (low & 63);
            t[mid >>> 6] ^= 1L << (mid & 63);
        }
        System.arraycopy(t, 0, z, 0, 4);
    }

    public static void multiply(long[] x, long[] y, long[] z) {
        long[] tt = new long[8];
        multiplyWide(x, y, tt);
        reduce(tt, z);
    }

    // z = x^(2^n)
    public static void squareTimes(int n, long[] x, long[] z) {
        long[] tt = new long[8];
        long[] r = x.clone();
        for (int i = 0; i < n; i++) {
            squareWide(r, tt);
            reduce(tt, r);
        }
        System.arraycopy(r, 0, z, 0, 4);
    }
}
