package unnamed;

/** What a caller hands a StreamClient: where its events go and whether it carries Opus audio. */
public final class ClientSettings {
    public ConnectChecker connectChecker;
    public boolean opusSupported;

    public ClientSettings(ConnectChecker connectChecker, boolean opusSupported) {
        this.connectChecker = connectChecker;
        this.opusSupported = opusSupported;
    }
}
