package unnamed;

/** Sends and receives whole datagrams. */
public interface PacketTransport extends ResourceHandle {
    int receive(byte[] buffer, int length, int waitMillis);

    void send(int length, byte[] buffer);

    int getReceiveLimit();

    int getSendLimit();
}
