package unnamed

import kotlin.coroutines.Continuation

/** Kotlin's continuation, as compiled suspend code passes it. */
typealias ContinuationHandle = Continuation<Any?>
