/*
 * Fixes HashFunction to the SHA-1 name with constant constructor settings.
 */
package unnamed;

public class Sha1Hash extends HashFunction {
    public Sha1Hash() {
        super("SHA-1", 64, false);
    }
}
