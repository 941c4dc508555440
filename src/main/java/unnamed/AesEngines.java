/*
 * AES engine whose create factory returns a fresh instance each call.
 */
package unnamed;

/** The AES engine. */
public class AesEngines implements BlockCipherEngine {
    public static AesEngines create() {
        return new AesEngines();
    }

    /**
     * AES always works on 128-bit blocks, so 16 bytes.
     */
    @Override
    public int getBlockSize() {
        return 16;
    }
}
