/*
 * Holds a reference to a VideoRecorder and declares no behaviour of its own.
 */
package unnamed;

public final class ConfigureTask {
    public VideoRecorder recorder;
}
