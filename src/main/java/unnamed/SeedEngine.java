/*
 * A block cipher engine whose getBlockSize always returns 16.
 */
package unnamed;

public class SeedEngine implements BlockCipherEngine {
    public SeedEngine(int unused) {
    }

    @Override
    public int getBlockSize() {
        return 16;
    }
}
