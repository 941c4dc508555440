package unnamed;

import java.util.concurrent.Executor;

// One encoder and the request it serves; state as in StateNames.
public final class EncoderSession {
    public int state;
    public StreamRequest streamRequest;
    public final EncoderFactory encoderFactory;
    public final Executor executor;
    public final Executor ioExecutor;
    public FutureCompleter releasedCompleter;
    public CompleterFuture releasedFuture;
    public FutureCompleter readyToReleaseCompleter;
    public CompleterFuture readyToReleaseFuture;

    public EncoderSession(EncoderFactory encoderFactory, Executor executor, Executor ioExecutor) {
        this.encoderFactory = encoderFactory;
        this.executor = executor;
        this.ioExecutor = ioExecutor;
    }
}
