package unnamed

/** A suspend function of one argument as compiled: the argument and the continuation. */
typealias SuspendBinaryFunction = Function2<Any?, ContinuationHandle, Any?>
