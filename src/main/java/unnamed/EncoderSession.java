package unnamed;

import java.util.concurrent.Executor;

/**
 * One configuration of the recorder's video encoder.
 */
public class EncoderSession {
    // 0 until configured; 4 once released, after which the recorder builds a new session.
    public int state;

    /** Releases the session at once. */
    public void terminate() {
        state = 4;
    }

    public StreamRequest streamRequest;
    public final EncoderFactory encoderFactory;
    public final Executor executor;
    public final Executor ioExecutor;
    public FutureCompleter releasedCompleter;
    public CompleterFuture releasedFuture;
    public FutureCompleter readyToReleaseCompleter;
    public CompleterFuture readyToReleaseFuture;

    public EncoderSession() {
        this(null, null, null);
    }

    public EncoderSession(EncoderFactory encoderFactory, Executor executor, Executor ioExecutor) {
        this.encoderFactory = encoderFactory;
        this.executor = executor;
        this.ioExecutor = ioExecutor;
    }
}
