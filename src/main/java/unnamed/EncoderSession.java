package unnamed;

/**
 * One configuration of the recorder's video encoder.
 */
public class EncoderSession {
    // 0 until configured; 4 once released, after which the recorder builds a new session.
    public int state;

    /** Releases the session at once. */
    public void terminate() {
        state = 4;
    }
}
