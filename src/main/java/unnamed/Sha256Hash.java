/*
 * Fixes HashFunction to the SHA-256 name with constant constructor settings.
 */
package unnamed;

public class Sha256Hash extends HashFunction {
    public Sha256Hash() {
        super("SHA-256", 64, false);
    }
}
