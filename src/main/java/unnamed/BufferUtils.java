package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Small helpers for buffers and the text built from them.
 */
public final class BufferUtils {
    private BufferUtils() {
    }

    public static String prefixed(int id, String prefix) {
        return prefix + id;
    }

    // Copies the remaining bytes without moving the buffer's position.
    public static byte[] toBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return bytes;
    }

    // The codec reuses its BufferInfo, so a queued frame keeps its own copy.
    public static MediaCodec.BufferInfo toFrameInfo(MediaCodec.BufferInfo info) {
        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
        copy.set(info.offset, info.size, info.presentationTimeUs, info.flags);
        return copy;
    }

    // Length of the Annex B start code at the buffer's start: 00 00 00 01 gives 4, 00 00 01 gives 3.
    public static int startCodeSize(ByteBuffer buffer) {
        if (buffer.limit() >= 4 && buffer.get(0) == 0 && buffer.get(1) == 0 && buffer.get(2) == 0 && buffer.get(3) == 1) {
            return 4;
        }
        if (buffer.limit() >= 3 && buffer.get(0) == 0 && buffer.get(1) == 0 && buffer.get(2) == 1) {
            return 3;
        }
        return 0;
    }

    // AV1's sequence header goes into FLV as the one header.
    public static List<ByteBuffer> wrapHeader(ByteBuffer sps) {
        return Collections.singletonList(sps);
    }


    /** GL reads vertex data in the platform's byte order. */
    public static FloatBuffer nativeOrder(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
