package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

// A recorder that encodes video through its current encoder session.
public final class VideoRecorder {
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
