/*
 * A digest reduced to reporting its internal block length.
 */
package unnamed;

public interface BlockDigest {
    int getBlockLength();
}
