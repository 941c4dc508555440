package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FlowCollectCoroutine(
    private val store: StoreCore,
    private val tasks: PendingTasks
) {
    suspend operator fun invoke(): Snapshot {
        val lock = Mutex()
        val completed = BooleanBox()
        val result = ObjectBox()
        // The result starts from the stored value, so with no tasks the snapshot holds that value.
        result.value = store.readData(true).value
        val collector = StateUpdater(lock, completed, result, store)
        tasks.list?.let {
            for (task in it) {
                task(collector)
            }
        }
        // the tasks are dropped once they have run
        tasks.list = null
        // completed is set under lock, the same lock the collector was given.
        lock.withLock {
            completed.value = true
        }
        val current = result.value
        // A null value hashes to 0.
        val hash = current?.hashCode() ?: 0
        val version = store.versionCounter().currentVersion()
        return Snapshot(current, hash, version)
    }
}
