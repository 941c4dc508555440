package unnamed;

import java.nio.ByteBuffer;

/**
 * The video codec and parameter sets that the MPEG-TS stream announces.
 */
public class TsVideoConfig {
    public TsCodecType codecType;
    public byte[] sps;
    public byte[] pps;
    public byte[] vps;

    public static byte[] copyOf(ByteBuffer buffer) {
        return BufferUtils.toBytes(buffer);
    }
}
