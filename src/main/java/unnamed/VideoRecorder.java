package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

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

    public EncoderSession encoderSession;
    public EncoderFactory encoderFactory;
    public Executor sequentialExecutor;
    public Executor ioExecutor;
    public AtomicReference mediaSpecSource;
    // Profiles known for each dynamic range: DynamicRangeSpec to MetaSupplier.
    public Map capabilities;
    public boolean overrideDataSpace;
    public boolean reconfigureRequested;
    public EncoderConfig encoderConfig;
    public Object videoEncoder;
    public Throwable encoderError;

    public static Object fetch(AtomicReference source) {
        return source.get();
    }

    public boolean shouldReconfigure() {
        return reconfigureRequested;
    }
}
