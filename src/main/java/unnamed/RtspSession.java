package unnamed;

/**
 * The RTSP client's sender.
 */
public class RtspSession extends MediaSender {
}
