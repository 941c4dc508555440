package unnamed;

/**
 * One frame: its bytes, how many of them to send, its channel, and its event type.
 */
public class Frame {
    public final byte[] data;
    public final int size;
    public final int channel;

    public Frame(byte[] data, int size, int channel) {
        this.data = data;
        this.size = size;
        this.channel = channel;
    }

    public Frame() {
        this(null, 0, 0);
    }

    public int type;
}
