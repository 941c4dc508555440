package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** One ICE candidate: its address as written, that address resolved (null if it does not resolve), and port. */
public final class IceCandidate {
    public final String address;
    public final String resolvedAddress;
    public final int port;

    public IceCandidate(String address, int port) {
        this.address = address;
        this.port = port;
        String resolved;
        try {
            resolved = InetAddress.getByName(address).getHostAddress();
        } catch (UnknownHostException e) {
            resolved = null;
        }
        resolvedAddress = resolved;
    }
}
