/*
 * Carries resume state for SrtClient.execute. On resumption it stores the incoming value, sets
 * label's top bit, and calls execute again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public SrtClient savedReceiver;

    public Object result;

    public int label;
    public final SrtClient capturedOwner;

    public SuspendContinuation(SrtClient owner, Continuation completion) {
        super(completion);
        capturedOwner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;

        return capturedOwner.execute(this);
    }
}
