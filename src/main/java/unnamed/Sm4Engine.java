/*
 * A block cipher engine whose getBlockSize always returns 16.
 */
package unnamed;

public class Sm4Engine implements BlockCipherEngine {
    public Sm4Engine(int unused) {
    }

    @Override
    public int getBlockSize() {
        return 16;
    }
}
