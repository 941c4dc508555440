package unnamed;

/**
 * A block cipher over one key: init, then one block at a time.
 */
public interface AsymmetricEngine {
    void initCipher(boolean forEncryption, KeyParams param);

    byte[] decryptBlock(int inLen, byte[] inBuf);
}
