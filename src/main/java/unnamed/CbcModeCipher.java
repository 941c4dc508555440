/*
 * Holds a block cipher engine with its block size, IV and chaining buffers for CBC mode.
 */
package unnamed;

public class CbcModeCipher {
    public BlockCipherEngine cipher;
    public int blockSize;
    public byte[] iv;
    public byte[] chainBlock;
    public byte[] nextChainBlock;
}
