package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

/** The parts of a stream URL that a client connects with. */
public final class ConnectUri {
    public final String scheme;
    public final String host;
    public final Integer port;
    public final String path;

    private ConnectUri(String scheme, String host, Integer port, String path) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
    }

    /** Accepts the client's scheme and its secure form ("whip", "whips"); no port gives null. */
    public static ConnectUri parse(String url, String scheme) throws URISyntaxException {
        URI uri = new URI(url);
        String found = uri.getScheme();
        if (found == null || !(found.equals(scheme) || found.equals(scheme + "s")) || uri.getHost() == null) {
            throw new URISyntaxException(url, "expected " + scheme + "://host:port/path");
        }
        return new ConnectUri(found, uri.getHost(), uri.getPort() < 0 ? null : uri.getPort(),
                uri.getRawPath() == null ? "" : uri.getRawPath());
    }
}
