/*
 * Fixes HashFunction to SM3; unlike the SHA classes, it passes true.
 */
package unnamed;

public class Sm3Hash extends HashFunction {
    public Sm3Hash() {
        super("SM3", 64, true);
    }
}
