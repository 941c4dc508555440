/*
 * Pins the id string and the value type Executor of ThreadConfig's background executor option.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Executor;

import org.junit.Test;

public class ThreadConfigTest {
    @Test
    public void backgroundExecutorOption() {
        assertEquals("camerax.core.thread.backgroundExecutor", ThreadConfig.BACKGROUND_EXECUTOR_OPTION.id);
        assertEquals(Executor.class, ThreadConfig.BACKGROUND_EXECUTOR_OPTION.type);
    }
}
