/*
 * Fixes HashFunction to the SHA-224 name with constant constructor settings.
 */
package unnamed;

public class Sha224Hash extends HashFunction {
    public Sha224Hash() {
        super("SHA-224", 64, false);
    }
}
