/*
 * Executor type for callback delivery, adding no methods.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface CallbackExecutor extends Executor {
}
