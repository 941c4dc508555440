package unnamed;

/**
 * Told when the encoders' input has ended.
 */
public interface CodecInputCallback {
    void onStreamEnd();
}
