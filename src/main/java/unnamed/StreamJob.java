/*
 * Implements a coroutine lambda by hand as a Function2 over a scope and continuation; invoke
 * ignores both and just calls stopStream.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine body that stops the client's stream; it finishes without suspending. */
public final class StreamJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final StreamClient client;
    public final Continuation<?> completion;
    public final int defaults;

    public StreamJob(StreamClient client, Continuation<?> completion, int defaults) {
        this.client = client;
        this.completion = completion;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        client.stopStream();
        // Returning Unit rather than COROUTINE_SUSPENDED hands the result back directly, so the
        // continuation is never resumed later.
        return Unit.INSTANCE;
    }
}
