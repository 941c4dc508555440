package unnamed;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * The FLV video sequence header: the codec (0 H264, 1 H265, 2 AV1) and its parameter sets.
 */
public class FlvVideoConfig {
    public final int codec;
    public List<ByteBuffer> headers;

    public FlvVideoConfig(int codec) {
        this.codec = codec;
    }

    // FLV carries parameter sets without their start codes.
    public static ByteBuffer prepareHeader(FlvVideoConfig config, ByteBuffer buffer) {
        buffer.position(BufferUtils.startCodeSize(buffer));
        return buffer.slice();
    }
}
