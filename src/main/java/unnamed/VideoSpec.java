package unnamed;

/**
 * A mutable holder for one public bitrate int, with no range checks.
 */
public final class VideoSpec {
    public int bitrate;
}
