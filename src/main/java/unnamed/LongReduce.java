package unnamed;

/**
 * Montgomery reduction modulo 8380417 with R = 2^32.
 */
public final class LongReduce {
    private LongReduce() {
    }

    /** Returns a * 2^-32 mod 8380417, in (-8380417, 8380417) for |a| < 8380417 * 2^31. */
    public static int montgomeryReduce(long a) {
        // 58728449 is 8380417^-1 mod 2^32.
        int t = (int) (a * 58728449);
        return (int) ((a - (long) t * 8380417) >> 32);
    }
}
