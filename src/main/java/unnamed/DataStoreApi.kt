package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A data store: fetchData applies a suspend transform to the stored value, getData streams it.
 */
interface DataStoreApi {
    fun fetchData(transform: SuspendBinaryFunction, context: ContinuationHandle): Any?

    fun getData(): Flow<Any?>
}
