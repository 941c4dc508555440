package unnamed;

/**
 * Small helpers for buffers and the text built from them.
 */
public final class BufferUtils {
    private BufferUtils() {
    }

    public static String prefixed(int id, String prefix) {
        return prefix + id;
    }
}
