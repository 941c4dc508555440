/*
 * Tests that invoking a ListDispatch hands its action the whole list, null included, exactly once.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ListDispatchTest {
    @Test
    fun invokeRunsTheActionOnTheList() = runBlocking {
        val seen = ArrayList<List<Any?>>()
        ListDispatch { seen.add(it) }(listOf(1, "a", null))
        assertEquals(listOf(listOf(1, "a", null)), seen)
    }
}
