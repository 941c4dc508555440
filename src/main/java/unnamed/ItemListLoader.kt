/*
 * On the IO dispatcher, streams ids from the repository and converts only those the policy
 * accepts, one id per call. It then returns every converted entry in arrival order.
 */
package unnamed

import java.util.ArrayList
import kotlinx.coroutines.withContext

class ItemListLoader(
    val repository: ItemRepository,
    val converter: ItemConverter,
    val policy: FetchPolicy,
) : ItemSource {

    suspend fun collectItems(): List<ItemEntry> {
        // The list is returned only after withContext finishes, so callers see it fully filled.
        val list = ArrayList<ItemEntry>()
        withContext(IoDispatcher.INSTANCE) {
            repository.collectIds()
                .collect { id ->
                    if (policy.shouldFetchDetails(id)) {
                        converter.convert(listOf(id))
                            .collect { item ->
                                list.add(item)
                            }
                    }
                }
        }
        return list
    }

    companion object
}
