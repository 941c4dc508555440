package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class InvokeSuspendContinuationTest {
    private val scope = CoroutineScope(EmptyCoroutineContext)
    private var outcome: Result<Any?>? = null
    private val completion = Continuation<Any?>(EmptyCoroutineContext) { outcome = it }

    @Test
    fun invokeRunsBodyOnce() {
        var runs = 0
        val lambda = InvokeSuspendContinuation({ runs++ }, completion)
        assertSame(Unit, lambda.invoke(scope, completion))
        assertEquals(1, runs)
    }

    @Test
    fun suspendedBodyFinishesWithUnitOnResume() {
        var paused: ContinuationHandle? = null
        val lambda = InvokeSuspendContinuation({ paused = it; COROUTINE_SUSPENDED }, completion)
        assertSame(COROUTINE_SUSPENDED, lambda.invoke(scope, completion))
        paused!!.resumeWith(Result.success("done"))
        assertEquals(Result.success(Unit), outcome)
    }

    @Test
    fun failureRethrowsAndResumeBeforeInvokeFails() {
        var paused: ContinuationHandle? = null
        InvokeSuspendContinuation({ paused = it; COROUTINE_SUSPENDED }, completion).invoke(scope, completion)
        val failure = IOException("boom")
        paused!!.resumeWith(Result.failure(failure))
        assertSame(failure, outcome!!.exceptionOrNull())

        val fresh = InvokeSuspendContinuation({ Unit }, completion)
        fresh.label = 2
        fresh.resumeWith(Result.success(Unit))
        val error = outcome!!.exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertEquals("call to 'resume' before 'invoke' with coroutine", error!!.message)
    }
}
