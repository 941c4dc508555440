/*
 * Fixes HashFunction to SHA-512, passing 128 where SHA-256 passes 64.
 */
package unnamed;

public class Sha512Hash extends HashFunction {
    public Sha512Hash() {
        super("SHA-512", 128, false);
    }
}
