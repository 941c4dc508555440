package unnamed

/**
 * Hands a transform on to another store: invoking it invokes the wrapped transform with the same
 * continuation, so a suspension passes straight through.
 */
class WrappedTransform(
    val transform: SuspendBinaryFunction,
    val completion: ContinuationHandle?,
    val kind: Int,
) : SuspendBinaryFunction {
    override fun invoke(p1: Any?, p2: ContinuationHandle): Any? = transform.invoke(p1, p2)
}
