package unnamed

// A suspend (CoroutineScope) -> Any? body in its compiled form: the continuation is the last argument.
typealias SuspendBinaryFunction = (CoroutineScopeRef, ContinuationHandle) -> Any?
