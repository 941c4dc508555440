/*
 * Immutable pair of hash and signature algorithm identifiers, each stored as a short.
 */
package unnamed;

public class SignatureAlgorithmPair {
    public final short hash;
    public final short signature;

    public SignatureAlgorithmPair(short hash, short signature) {
        this.hash = hash;
        this.signature = signature;
    }
}
