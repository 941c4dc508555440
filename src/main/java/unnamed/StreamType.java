/*
 * The kinds of stream a session can run; NONE means no stream is running.
 */
package unnamed;

public enum StreamType {
    NONE,
    RTMP,
    RTSP,
    SRT,
    UDP
}
