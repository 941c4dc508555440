/*
 * An immutable snapshot of network connectivity that the network constraints read flag by flag.
 */
package unnamed;

/**
 * What the network tracker reports.
 */
public final class NetworkState {
    public final boolean connected;
    public final boolean metered;
    public final boolean notRoaming;

    public NetworkState(boolean connected, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }
}
