package unnamed

import kotlin.coroutines.Continuation

/**
 * Hands a transform on to another store: invoking it invokes the wrapped transform with the same
 * continuation, so a suspension passes straight through.
 */
class WrappedTransform(
    val transform: Function2<Any?, Continuation<Any?>, Any?>,
    val completion: Continuation<Any?>?,
    val kind: Int,
) : Function2<Any?, Continuation<Any?>, Any?> {
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? = transform.invoke(p1, p2)
}
