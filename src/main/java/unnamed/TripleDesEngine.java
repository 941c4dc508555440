package unnamed;

/** Triple DES: 8-byte blocks; the three workingKey fields hold the DES working keys once keyed. */
public class TripleDesEngine implements BlockCipherEngine {
    public int[] workingKey1;
    public int[] workingKey2;
    public int[] workingKey3;

    public TripleDesEngine(int unused, byte unusedFlag) {
    }

    @Override
    public int getBlockSize() {
        return 8;
    }
}
