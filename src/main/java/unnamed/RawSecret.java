/*
 * A SecretWrapper constructed with 0 as its first argument, plus the given holder and bytes.
 */
package unnamed;

public class RawSecret extends SecretWrapper {
    public RawSecret(MultiTypeHolder crypto, byte[] data) {
        super(0, crypto, data);
    }
}
