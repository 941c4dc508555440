/*
 * Wraps an int stream identifier with value-based equality and hashing, printed through streamName
 * as a "Stream-" prefixed label.
 */
package unnamed;

public final class StreamId {
    public final int value;

    public StreamId(int val) {
        value = val;
    }

    public static String streamName(int id) {
        return BufferUtils.prefixed(id, "Stream-");
    }

    @Override
    public final boolean equals(Object o) {
        // Equal values give equal ids, consistent with hashCode.
        return o instanceof StreamId && value == ((StreamId)o).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public final String toString() {
        return streamName(value);
    }
}
