/*
 * Holds one block-cipher record-protection setup: shared parameters, a cipher and a MAC per
 * direction (write and read), and the MAC size, all fixed at construction.
 */
package unnamed;

public class BlockRecordCipher {
    public final CryptoParams params;
    public final CipherImpl encryptCipher;
    public final CipherImpl decryptCipher;
    public final KeyedMac writeMac;
    public final KeyedMac readMac;
    public final int macSize;

    public BlockRecordCipher(CryptoParams params, CipherImpl encryptCipher, CipherImpl decryptCipher, KeyedMac writeMac,
            KeyedMac readMac, int macSize) {
        this.params = params;
        this.encryptCipher = encryptCipher;
        this.decryptCipher = decryptCipher;
        this.writeMac = writeMac;
        this.readMac = readMac;
        this.macSize = macSize;
    }
}
