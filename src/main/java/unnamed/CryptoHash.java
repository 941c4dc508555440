/*
 * Bundles a crypto holder, an algorithm number and a hash function, all fixed at construction.
 */
package unnamed;

public class CryptoHash {
    public final MultiTypeHolder crypto;
    public final int algorithm;
    public final HashFunction digest;

    public CryptoHash(MultiTypeHolder crypto, int algorithm, HashFunction digest) {
        this.crypto = crypto;
        this.algorithm = algorithm;
        this.digest = digest;
    }
}
