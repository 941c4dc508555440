package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class DistinctFlowTest {
    @Suppress("UNCHECKED_CAST")
    private fun distinct(upstream: Flow<Any?>) = DistinctFlow(upstream) as Flow<Any?>

    @Test
    fun deliversOnlyChanges() = runBlocking {
        assertEquals(listOf(1, 2, 1), distinct(flowOf(1, 1, 2, 2, 1)).toList())
        // A first null is a change from "nothing yet".
        assertEquals(listOf(null, 3), distinct(flowOf(null, null, 3)).toList())
        // The upstream suspends at yield; without the marker passed on, toList would end empty.
        assertEquals(listOf<Any?>(7), distinct(flow { yield(); emit(7) }).toList())
    }
}
