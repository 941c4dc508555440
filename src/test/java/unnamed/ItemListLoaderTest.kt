package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ItemListLoaderTest {
    private data class Entry(val id: String) : ItemEntry

    @Test
    fun collectsConvertedItemsOfAcceptedIdsOnIo() = runBlocking {
        val dispatchers = ArrayList<Any?>()
        val repository = object : ItemRepository {
            override fun collectIds(): Flow<String> = flow {
                dispatchers.add(currentCoroutineContext()[ContinuationInterceptor])
                listOf("a", "b", "c", "d").forEach { emit(it) }
            }
        }
        val converter = object : ItemConverter {
            override fun convert(ids: List<String>): Flow<ItemEntry> = flowOf(*ids.map { Entry(it.uppercase()) }.toTypedArray())
        }
        val policy = object : FetchPolicy {
            override fun shouldFetchDetails(id: String) = id == "b" || id == "d"
        }
        val items = ItemListLoader(repository, converter, policy).collectItems()
        assertEquals(listOf(Entry("B"), Entry("D")), items)
        assertEquals(listOf<Any?>(Dispatchers.IO), dispatchers)
    }
}
