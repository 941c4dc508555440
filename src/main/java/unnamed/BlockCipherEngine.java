/*
 * A block cipher reduced to reporting its block size.
 */
package unnamed;

public interface BlockCipherEngine {
    int getBlockSize();
}
