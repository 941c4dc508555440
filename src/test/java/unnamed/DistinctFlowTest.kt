package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class DistinctFlowTest {
    @Suppress("UNCHECKED_CAST")
    private fun distinct(upstream: Flow<Any?>) = DistinctFlow(upstream) as Flow<Any?>

    @Test
    fun deliversOnlyChanges() = runBlocking {
        assertEquals(listOf(1, 2, 1), distinct(flowOf(1, 1, 2, 2, 1)).toList())
        // A first null is a change from "nothing yet".
        assertEquals(listOf(null, 3), distinct(flowOf(null, null, 3)).toList())
    }

    @Test
    fun suspendedUpstreamPassesTheMarkerOn() {
        var paused: Continuation<Unit>? = null
        val upstream = flow {
            suspendCoroutine<Unit> { paused = it }
            emit(7)
        }
        val seen = ArrayList<Any?>()
        var done: Result<Unit>? = null
        val collect: suspend () -> Unit = { distinct(upstream).collect { seen.add(it) } }
        val first = collect.startCoroutineUninterceptedOrReturn(Continuation(EmptyCoroutineContext) { done = it })
        assertSame(COROUTINE_SUSPENDED, first)
        paused!!.resume(Unit)
        assertEquals(listOf<Any?>(7), seen)
        assertEquals(Result.success(Unit), done)
    }
}
