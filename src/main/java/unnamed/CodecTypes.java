/*
 * Maps a video codec to its transport-stream codec type; any codec other than H265 and AV1 maps to
 * H264.
 */
package unnamed;

public final class CodecTypes {
    public static TsCodecType toCodecType(VideoCodec codec) {
        switch (codec) {
            case H265:
                return TsCodecType.H265;
            case AV1:
                return TsCodecType.AV1;
            default:
                return TsCodecType.H264;
        }
    }
}
