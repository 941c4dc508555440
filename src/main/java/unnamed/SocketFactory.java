/*
 * Builds a UdpEndpoint for the given peer, using Client mode when mode is null, and sets its
 * receive timeout before returning it.
 */
package unnamed;

/** Creates the stream clients' sockets. */
public final class SocketFactory {
    private SocketFactory() {
    }

    public static UdpEndpoint create(TransportKind kind, String host, int port, long timeout,
            Integer localPort, Integer bufferSize, UdpMode mode) {
        UdpEndpoint socket = new UdpEndpoint(host, port, localPort, bufferSize, mode != null ? mode : UdpMode.Client);
        socket.setTimeout(timeout);
        return socket;
    }
}
