/*
 * Two recording modes: audio with video, or audio alone.
 */
package unnamed;

public enum RecordMode {
    AUDIO_VIDEO,
    AUDIO
}
