package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/** Datagrams over a connected UDP socket; fail records the alert and closes it. */
public class DatagramProtocol {
    public final DatagramSocket socket;
    // IPv4 and UDP headers take 28 bytes of the MTU.
    public final int limit;
    public short failure = -1;

    public DatagramProtocol(DatagramSocket socket, int mtu) {
        this.socket = socket;
        this.limit = mtu - 28;
    }

    public int receive(byte[] buffer, int length, int waitMillis) throws IOException {
        socket.setSoTimeout(waitMillis);
        DatagramPacket packet = new DatagramPacket(buffer, length);
        socket.receive(packet);
        return packet.getLength();
    }

    public void send(int length, byte[] buffer) throws IOException {
        socket.send(new DatagramPacket(buffer, length));
    }

    public void fail(short description) {
        failure = description;
        socket.close();
    }

    public void close() {
        socket.close();
    }

    public int getReceiveLimit() {
        return limit;
    }

    public int getSendLimit() {
        return limit;
    }
}
