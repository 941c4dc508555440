package unnamed;

/**
 * The video codec as the MPEG-TS stream of SRT and UDP names it.
 */
public enum TsCodecType {
    H264,
    H265,
    AV1
}
