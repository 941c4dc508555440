package unnamed;

/** Audio codecs a stream can carry. */
public enum AudioCodec {
    OPUS
}
