/*
 * Content hash of a byte array via Arrays.hashCode.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayUtils {
    public static int hashCodeOf(byte[] bytes) {
        return Arrays.hashCode(bytes);
    }
}
