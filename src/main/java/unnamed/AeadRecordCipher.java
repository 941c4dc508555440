/*
 * Holds one AEAD record-protection setup: the shared parameters, one cipher per direction, and the
 * tag size, nonce mode and kind as plain ints, all fixed at construction.
 */
package unnamed;

public class AeadRecordCipher {
    public final CryptoParams params;
    public final CipherImpl encryptCipher;
    public final CipherImpl decryptCipher;
    public final int macSize;
    public final int nonceMode;
    public final int kind;

    public AeadRecordCipher(CryptoParams params, CipherImpl encryptCipher, CipherImpl decryptCipher, int macSize,
            int nonceMode, int kind) {
        this.params = params;
        this.encryptCipher = encryptCipher;
        this.decryptCipher = decryptCipher;
        this.macSize = macSize;
        this.nonceMode = nonceMode;
        this.kind = kind;
    }
}
