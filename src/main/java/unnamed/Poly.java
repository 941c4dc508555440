package unnamed;

/**
 * A polynomial of 256 coefficients. Kind 1 holds shorts modulo 3329; kind 2 holds ints modulo
 * 8380417.
 */
public class Poly {
    public final LatticeParams params;
    public final Symmetric symmetric;
    public final Object coeffs;

    public Poly(LatticeParams params, int kind) {
        this.params = params;
        this.symmetric = params.symmetric;
        switch (kind) {
            case 1:
                coeffs = new short[256];
                break;
            default:
                coeffs = new int[256];
                break;
        }
    }

    /** Sets each coefficient to the Montgomery-reduced product of a's and b's. */
    public void pointwiseMultiply(Poly a, Poly b) {
        int[] c = (int[]) coeffs;
        int[] x = (int[]) a.coeffs;
        int[] y = (int[]) b.coeffs;
        for (int i = 0; i < 256; i++) {
            c[i] = LongReduce.montgomeryReduce((long) x[i] * y[i]);
        }
    }

    /**
     * Reads 12-bit candidates, two from each 3 bytes of buf, and keeps those below 3329 from
     * coefficient off on, up to len of them. Returns how many it kept.
     */
    public static int rejectionSample(Poly poly, int off, int len, byte[] buf, int buflen) {
        short[] c = (short[]) poly.coeffs;
        int ctr = 0;
        for (int pos = 0; ctr < len && pos + 3 <= buflen; pos += 3) {
            int b0 = buf[pos] & 0xff, b1 = buf[pos + 1] & 0xff, b2 = buf[pos + 2] & 0xff;
            int val0 = (b0 | (b1 << 8)) & 0xfff;
            int val1 = ((b1 >> 4) | (b2 << 4)) & 0xfff;
            if (val0 < 3329) {
                c[off + ctr++] = (short) val0;
            }
            if (ctr < len && val1 < 3329) {
                c[off + ctr++] = (short) val1;
            }
        }
        return ctr;
    }
}
