/*
 * Wraps an upstream Flow and collects it through a DistinctCollector, giving each collection its
 * own last-value holder.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DistinctFlow implements Flow {
    public final Flow upstream;

    public DistinctFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        ObjectRef lastValue = new ObjectRef();
        // Each collect starts again from the NULL sentinel, so no earlier collection's value
        // carries over.
        lastValue.element = NullValue.NULL;
        Object result = this.upstream.collect(new DistinctCollector(this, lastValue, flowCollector), continuation);
        // The suspension marker is passed up so the caller is resumed later; otherwise collection
        // has finished.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
