package unnamed;

/** Triple DES: 8-byte blocks; Y, Z and a0 hold the three DES working keys once keyed. */
public class TripleDesEngine implements BlockCipherEngine {
    public int[] Y;
    public int[] Z;
    public int[] a0;

    public TripleDesEngine(int unused, byte unusedFlag) {
    }

    @Override
    public int getBlockSize() {
        return 8;
    }
}
