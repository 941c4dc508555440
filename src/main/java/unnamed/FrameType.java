/*
 * Two-value enum telling whether a frame carries audio or video.
 */
package unnamed;

public enum FrameType {
    AUDIO,
    VIDEO
}
