/*
 * Pairs raw secret bytes with their crypto holder; the array stays reassignable.
 */
package unnamed;

public class SecretBytes {
    public final MultiTypeHolder crypto;
    public byte[] data;

    public SecretBytes(MultiTypeHolder crypto, byte[] data) {
        this.crypto = crypto;
        this.data = data;
    }
}
