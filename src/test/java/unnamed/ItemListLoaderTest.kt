/*
 * Tests that ItemListLoader.collectItems keeps only the repository ids the FetchPolicy accepts,
 * passes them through the ItemConverter and returns the converted entries in order, with the
 * repository flow collected on Dispatchers.IO.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ItemListLoaderTest {
    private data class Entry(val id: String) : ItemEntry

    @Test
    fun collectsConvertedItemsOfAcceptedIdsOnIo() = runBlocking {
        var dispatcher: Any? = null
        val repository = ItemRepository {
            flow {
                // Records the dispatcher the upstream flow runs on.
                dispatcher = currentCoroutineContext()[ContinuationInterceptor]
                listOf("a", "b", "c", "d").forEach { emit(it) }
            }
        }
        val converter = ItemConverter { ids -> ids.map { Entry(it.uppercase()) }.asFlow() }
        // The policy accepts b and d and the converter uppercases, so B and D come back.
        val items = ItemListLoader(repository, converter, FetchPolicy { it == "b" || it == "d" }).collectItems()
        assertEquals(listOf(Entry("B"), Entry("D")), items)
        assertEquals(Dispatchers.IO, dispatcher)
    }
}
