package unnamed;

import java.util.concurrent.Executor;

/**
 * Configuration for thread settings.
 */
public interface ThreadConfig extends ConfigSource {
    /**
     * Option for the executor used for background tasks.
     */
    ConfigOption BACKGROUND_EXECUTOR_OPTION =
            new ConfigOption("camerax.core.thread.backgroundExecutor", Executor.class, null);
}
