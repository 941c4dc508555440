/*
 * Holds the TLS version negotiated for a connection; it is null until set.
 */
package unnamed;

public class SecurityParams {
    public TlsVersion negotiatedVersion;
}
