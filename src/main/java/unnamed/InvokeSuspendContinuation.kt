/*
 * Runs a suspending body as a two-state machine: invoke builds a fresh copy bound to the given
 * completion and enters it at label 0, which calls body with the copy as its continuation and
 * passes back either the suspension marker or Unit.
 */
@file:Suppress("NOTHING_TO_OVERRIDE", "ABSTRACT_CLASS_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class InvokeSuspendContinuation(
    val body: (Continuation<Any?>) -> Any?,
    qc: Continuation<Any?>,
) : SuspendLambdaBase(2, qc), Function2<Any?, Continuation<Any?>, Any?> {
    var label = 0

    /**
     * The value argument is ignored; only the completion is bound to the new copy.
     */
    override fun create(
        value: Any?,
        completion: Continuation<Any?>,
    ): Continuation<Any?> = InvokeSuspendContinuation(body, completion)

    override fun invoke(
        p1: Any?,
        p2: Continuation<Any?>
    ): Any? = (create(p1, p2) as InvokeSuspendContinuation).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                GlUtils.throwOnFailure(result)
                // The label moves to 1 before body runs, so a resume after suspension only
                // rethrows a failed result and then returns Unit.
                label = 1
                val result =
                    body.invoke(this)
                if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> GlUtils.throwOnFailure(result)
            else -> {
                // Any label other than 0 or 1 goes to ExceptionHandler.fail and yields null.
                ExceptionHandler.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }
}
