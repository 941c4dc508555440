/*
 * Tests InvokeSuspendContinuation as a suspend lambda: invoke runs the body once and returns Unit;
 * a body that returns COROUTINE_SUSPENDED completes later through the completion with Unit or with
 * the exception it was resumed with; and a resume with label set to 2 before any invoke reports an
 * IllegalStateException to the completion.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class InvokeSuspendContinuationTest {
    private val scope = CoroutineScope(EmptyCoroutineContext)
    private var outcome: Result<Any?>? = null
    /**
     * Stores the lambda's final Result so each test can read what it completed with.
     */
    private val completion = Continuation<Any?>(EmptyCoroutineContext) { outcome = it }

    @Test
    fun invokeRunsBodyOnce() {
        var runs = 0
        val lambda = InvokeSuspendContinuation({ runs++ }, completion)
        assertSame(Unit, lambda.invoke(scope, completion))
        assertEquals(1, runs)
    }

    @Test
    fun suspendedBodyFinishesWithUnitOrRethrowsOnResume() {
        for (resumed in listOf(Result.success("done"), Result.failure(IOException("boom")))) {
            var paused: Continuation<Any?>? = null
            // The body keeps its continuation and reports suspension, so resuming that
            // continuation is what drives the lambda to finish.
            val lambda = InvokeSuspendContinuation({ paused = it; COROUTINE_SUSPENDED }, completion)
            assertSame(COROUTINE_SUSPENDED, lambda.invoke(scope, completion))
            paused!!.resumeWith(resumed)
            // Result.map keeps a failure as is, so success expects Unit and failure expects the
            // same IOException.
            assertEquals(resumed.map { Unit }, outcome)
        }
    }

    @Test
    fun resumeBeforeInvokeFails() {
        val fresh = InvokeSuspendContinuation({ Unit }, completion)
        // Setting label directly, with no invoke, makes resumeWith report the state error.
        fresh.label = 2
        fresh.resumeWith(Result.success(Unit))
        val error = outcome!!.exceptionOrNull() as IllegalStateException
        assertEquals("call to 'resume' before 'invoke' with coroutine", error.message)
    }
}
