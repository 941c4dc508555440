package unnamed;

/**
 * Three video codec choices: H264, H265 and AV1.
 */
public enum VideoCodec {
    H264,
    H265,
    AV1
}
