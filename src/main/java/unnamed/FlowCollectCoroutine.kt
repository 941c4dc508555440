package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FlowCollectCoroutine(
    private val flow: StoreCore,
    private val sources: PendingTasks
) {
    suspend operator fun invoke(): Snapshot {
        val operatorDone = Mutex()
        val completed = BooleanBox()
        val result = ObjectBox()
        // The result starts from the stored value, so with no tasks the snapshot holds that value.
        result.value = flow.readData(true).value
        val collector = StateUpdater(operatorDone, completed, result, flow)
        sources.list?.let {
            for (task in it) {
                task(collector)
            }
        }
        // the tasks are dropped once they have run
        sources.list = null
        // completed is set under operatorDone, the same lock the collector was given.
        operatorDone.withLock {
            completed.value = true
        }
        val current = result.value
        // A null value hashes to 0.
        val hash = current?.hashCode() ?: 0
        val version = flow.versionCounter().currentVersion()
        return Snapshot(current, hash, version)
    }
}
