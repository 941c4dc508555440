package unnamed;

/**
 * Records video through encoder sessions; holds the recording in progress and how it stopped.
 */
public class VideoRecorder {
    public ActiveRecording activeRecording;
    public Throwable pendingFailure;
    public Throwable stopErrorCause;
    public int stopErrorCode;

    /** Ends the active recording with the given cause and error code. */
    public void finalizeRecording(Throwable cause, int errorCode) {
        ActiveRecording recording = activeRecording;
        activeRecording = null;
        recording.stopped = true;
        recording.finalCause = cause;
        recording.finalCode = errorCode;
    }
}
