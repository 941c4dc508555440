/*
 * Mutable holder for one recording stream.
 */
package unnamed;

public final class AudioStreamWrapper {
    public RecordingStream stream;
}
