package unnamed;

import android.util.LruCache;

/**
 * A bounded cache that drops the least recently used entries.
 */
public final class SimpleCache extends LruCache<Object, Object> {
    public SimpleCache(int maxSize) {
        super(maxSize);
    }
}
