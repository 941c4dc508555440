/*
 * Holds its own copy of the length key bytes that start at offset.
 */
package unnamed;

import java.util.Arrays;

public class KeyParam {
    public final byte[] key;

    public KeyParam(byte[] key, int offset, int length) {
        this.key = Arrays.copyOfRange(key, offset, offset + length);
    }
}
