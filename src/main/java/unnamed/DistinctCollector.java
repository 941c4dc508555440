/*
 * Passes a value downstream only when it differs, by equals, from the last value passed. lastValue
 * is a shared reference that remembers that value between emits.
 */
package unnamed;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.flow.FlowCollector;

public final class DistinctCollector implements FlowCollector {
    public final DistinctFlow flow;
    public final ObjectRef lastValue;
    public final FlowCollector downstream;

    public DistinctCollector(DistinctFlow flow, ObjectRef lastValue, FlowCollector downstream) {
        this.flow = flow;
        this.lastValue = lastValue;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object last = lastValue.element;
        // The NULL sentinel equals nothing, so the first value always passes.
        if (last != NullValue.NULL && Objects.equals(last, value)) {
            // Returns Unit at once, so a skipped value completes without suspending the upstream.
            return Unit.INSTANCE;
        }
        // The value is recorded before the downstream emit, so it is remembered even if that emit
        // suspends or throws.
        lastValue.element = value;
        return downstream.emit(value, continuation);
    }
}
