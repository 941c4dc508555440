package unnamed;

/**
 * NTT twiddle factors modulo 3329.
 */
public final class PolyConstants {
    /**
     * zetas[i] = 17^bitrev7(i) mod 3329 (17 is a primitive 256th root of unity), times 2^16 for
     * Montgomery form, centred on 0.
     */
    public static final short[] zetas = new short[128];

    static {
        for (int i = 0; i < 128; i++) {
            int rev = Integer.reverse(i) >>> 25;
            long z = 1;
            for (int e = 0; e < rev; e++) {
                z = z * 17 % 3329;
            }
            int m = (int) ((z << 16) % 3329);
            zetas[i] = (short) (m > 3329 / 2 ? m - 3329 : m);
        }
    }

    private PolyConstants() {
    }
}
