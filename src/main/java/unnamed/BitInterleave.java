package unnamed;

/**
 * Moves the even bits of a word to its low half and the odd bits to its high half.
 */
public final class BitInterleave {
    private BitInterleave() {
    }

    public static long unshuffle(long x) {
        long result = 0;
        for (int i = 0; i < 32; i++) {
            result |= ((x >>> (2 * i)) & 1L) << i;
            result |= ((x >>> (2 * i + 1)) & 1L) << (32 + i);
        }
        return result;
    }
}
