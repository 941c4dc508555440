package unnamed;

/** A received datagram: the buffer and how many of its bytes arrived. */
public final class ReceivedDatagram {
    public final byte[] data;
    public final int length;

    public ReceivedDatagram(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
