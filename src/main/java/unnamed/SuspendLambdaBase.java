package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

// The runtime's SuspendLambda, with create and invokeSuspend restated in the plain types that the
// Kotlin subclasses override (Kotlin itself sees invokeSuspend as taking a Result).
public abstract class SuspendLambdaBase extends SuspendLambda {
    public SuspendLambdaBase(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public abstract Object invokeSuspend(Object result);
}
