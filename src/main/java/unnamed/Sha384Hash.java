/*
 * Fixes HashFunction to SHA-384, passing 128 where SHA-256 passes 64.
 */
package unnamed;

public class Sha384Hash extends HashFunction {
    public Sha384Hash() {
        super("SHA-384", 128, false);
    }
}
