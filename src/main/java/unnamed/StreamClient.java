package unnamed;

/** The WHIP stream client, as far as PreviewController uses it. */
public class StreamClient {
    public final ClientSettings settings;
    public final int mode;
    public boolean opusSupported;
    public volatile boolean connected;

    public StreamClient(ClientSettings settings, int mode) {
        this.settings = settings;
        this.mode = mode;
        this.opusSupported = settings.opusSupported;
    }

    /** Ends the stream: the client stops counting as connected. */
    public void stopStream() {
        connected = false;
    }
}
