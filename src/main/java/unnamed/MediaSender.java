package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps the frames it is given, in order, for its connection to send.
 */
public class MediaSender {
    public final LinkedBlockingQueue<MediaPacket> queue = new LinkedBlockingQueue<>();

    public void sendMediaFrame(MediaPacket packet) {
        queue.offer(packet);
    }
}
