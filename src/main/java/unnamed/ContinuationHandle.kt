package unnamed

import kotlin.coroutines.Continuation

typealias ContinuationHandle = Continuation<Any?>
