package unnamed

// A suspend () -> Any? body in its compiled form: it takes the continuation and may return COROUTINE_SUSPENDED.
typealias SuspendUnaryFunction = (ContinuationHandle) -> Any?
