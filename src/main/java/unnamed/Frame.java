package unnamed;

/**
 * One interleaved frame: its bytes, how many of them to send, and its channel.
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
}
