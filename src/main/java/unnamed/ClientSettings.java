package unnamed;

/** What the stream client is set up with. */
public class ClientSettings {
    // WHIP carries Opus audio; a client without it cannot take this controller's audio.
    public boolean opusSupported = true;
}
