package unnamed;

/**
 * Selects the sort key of a queued packet: 7 its priority, 8 its timestamp.
 */
public final class KeySelector {
    public final int kind;

    public KeySelector(int kind) {
        this.kind = kind;
    }

    public Comparable select(QueuedPacket packet) {
        switch (kind) {
            case 7:
                return packet.priority;
            default:
                return packet.timestamp;
        }
    }
}
