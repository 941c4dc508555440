/*
 * Sets up a HashFunction named for the MD5 algorithm.
 */
package unnamed;

public class Md5Hash extends HashFunction {
    public Md5Hash() {
        super("MD5", 64, false);
    }
}
