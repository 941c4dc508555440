package unnamed;

/**
 * A received datagram: the receive buffer and how many of its bytes arrived.
 */
public class ReceivedDatagram {
    public final byte[] data;
    public final int length;

    public ReceivedDatagram(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
