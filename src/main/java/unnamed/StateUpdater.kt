package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StateUpdater(
    private val lock: Mutex,
    private val completed: BooleanBox,
    private val result: ObjectBox,
    private val store: StoreCore,
) {
    // Under the same lock that sets completed, so no update lands after the snapshot is taken.
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any? = lock.withLock {
        check(!completed.value) { "updateData called after the snapshot was taken" }
        val next = transform(result.value)
        if (next != result.value) {
            store.writeData(next)
            result.value = next
        }
        next
    }
}
