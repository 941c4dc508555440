/*
 * A three-argument callback that ignores all of its arguments. Unless the stored value is the
 * NoValue.NONE marker, it passes that value to GlUtils.dispatch together with the holder's scope
 * and the request's value as read at call time.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class InvokeHandler implements Function3<Throwable, Object, Object, Unit> {

    public final Object value;
    public final ScopeHolder dispatcher;
    public final RequestHolder request;

    public InvokeHandler(Object value, ScopeHolder dispatcherHolder, RequestHolder requestHolder) {
        this.value = value;
        this.dispatcher = dispatcherHolder;
        this.request = requestHolder;
    }

    @Override
    public final Unit invoke(Throwable cause, Object value, Object context) {
        if (this.value != NoValue.NONE) {
            GlUtils.dispatch(this.dispatcher.scope, this.value, this.request.value);
        }
        return Unit.INSTANCE;
    }
}
