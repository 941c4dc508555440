package unnamed;

import java.util.concurrent.Executor;

// An audio source; state 0 is configured, 1 and 2 are started.
public final class AudioInput {
    public int state;
    public Executor callbackExecutor;
    public AudioCallback callback;
}
