/*
 * An RTMP client that owns one RtmpSender, created along with it.
 */
package unnamed;

public class RtmpClient {
    public final RtmpSender sender = new RtmpSender();
}
