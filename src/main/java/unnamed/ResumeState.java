/*
 * Holds the continuation state for BackendRequestHandler.execute, keeping the resumed result and
 * label; on resumption it calls execute again with itself and null arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeState extends ContinuationImpl {
    public int resumeLabel;
    public final BackendRequestHandler owner;
    public Object result;

    public ResumeState(BackendRequestHandler owner, Continuation completion) {
        this.owner = owner;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) throws BackendException {
        this.result = result;
        // mark the call as resumed
        this.resumeLabel |= 0x80000000;
        return this.owner.execute(null, null, null, null, null, this);
    }
}
