package unnamed;

/**
 * A packet waiting in a send queue; lower priority values and earlier timestamps go first.
 */
public final class QueuedPacket {
    public final int priority;
    public final long timestamp;
    public final byte[] data;

    public QueuedPacket(int priority, long timestamp, byte[] data) {
        this.priority = priority;
        this.timestamp = timestamp;
        this.data = data;
    }
}
