/*
 * Camellia engine reporting 16-byte blocks, with its key arrays as public fields.
 */
package unnamed;

public class CamelliaEngine implements BlockCipherEngine {
    public boolean initialized;
    public int[] subkeys;
    public int[] whiteningKeys;
    public int[] extraKeys;

    @Override
    public int getBlockSize() {
        return 16;
    }
}
