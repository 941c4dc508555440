package unnamed;

import kotlin.Unit;

public final class InvokeHandler implements pc1 {

    public final Object value;
    public final ScopeHolder dispatcher;
    public final RequestHolder request;

    public InvokeHandler(Object value, ScopeHolder dispatcherHolder, RequestHolder requestHolder) {
        this.value = value;
        this.dispatcher = dispatcherHolder;
        this.request = requestHolder;
    }

    @Override
    public final Object b(Object param1, Object param2, Object param3) {
        Throwable th = (Throwable) param1;
        if (this.value != pp.l) {
            GlUtils.dispatch(this.dispatcher.scope, this.value, this.request.value);
        }
        return Unit.INSTANCE;
    }
}
