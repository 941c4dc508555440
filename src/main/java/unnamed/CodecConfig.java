package unnamed;

/**
 * The video codec a sender's stream carries.
 */
public class CodecConfig {
    public VideoCodec videoCodec = VideoCodec.H264;
}
