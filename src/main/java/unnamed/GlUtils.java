package unnamed;

import kotlin.ResultKt;

public abstract class GlUtils {
    // Rethrows the exception that a failed Result carries; any other value passes.
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void dispatch(ValueCallback scope, Object value, Object request) {
        scope.onValue(value, request);
    }
}
