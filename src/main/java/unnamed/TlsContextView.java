/*
 * Holds the SecurityParams given at construction and returns them from getSecurityParams.
 */
package unnamed;

public class TlsContextView {
    public final SecurityParams securityParams;

    public TlsContextView(SecurityParams securityParams) {
        this.securityParams = securityParams;
    }

    public SecurityParams getSecurityParams() {
        return securityParams;
    }
}
