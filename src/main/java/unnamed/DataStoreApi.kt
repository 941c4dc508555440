package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

/**
 * A data store: fetchData applies a suspend transform to the stored value, getData streams it.
 */
interface DataStoreApi {
    fun fetchData(transform: Function2<Any?, Continuation<Any?>, Any?>, context: Continuation<Any?>): Any?

    fun getData(): Flow<Any?>
}
