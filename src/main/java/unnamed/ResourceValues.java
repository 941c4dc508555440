package unnamed;

import android.util.TypedValue;

/**
 * Scratch values for resource lookups, one per thread.
 */
public final class ResourceValues {
    public static final ThreadLocal<TypedValue> TEMP_VALUE = new ThreadLocal<>();
}
