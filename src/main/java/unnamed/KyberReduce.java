package unnamed;

/**
 * Montgomery reduction modulo 3329 with R = 2^16.
 */
public final class KyberReduce {
    private KyberReduce() {
    }

    /** Returns a * 2^-16 mod 3329, in (-3329, 3329) for |a| < 3329 * 2^15. */
    public static short montgomeryReduce(int a) {
        // -3327 is 3329^-1 mod 2^16.
        short u = (short) (a * -3327);
        return (short) ((a - u * 3329) >> 16);
    }
}
