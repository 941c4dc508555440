package unnamed;

import java.nio.ByteBuffer;

/**
 * The video parameter sets that the RTSP session description is made from.
 */
public class RtspVideoInfo {
    public ByteBuffer sps;
    public ByteBuffer pps;
    public ByteBuffer vps;
}
