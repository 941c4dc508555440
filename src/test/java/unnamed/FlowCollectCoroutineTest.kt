/*
 * Tests that FlowCollectCoroutine runs the pending StateUpdater tasks against a StoreCore in list
 * order, then returns a snapshot of the final value with its hashCode and version, and sets the
 * task list to null. An updater kept past invoke must throw IllegalStateException and leave the
 * stored value alone.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class FlowCollectCoroutineTest {
    @Test
    fun runsTasksThenSnapshotsLatestValue() = runBlocking {
        val store = StoreCore("a")
        val tasks = PendingTasks(listOf<suspend (StateUpdater) -> Unit>(
            { it.updateData { v -> "$v-b" } },
            { it.updateData { v -> "$v-c" } },
        ))
        val snapshot = FlowCollectCoroutine(store, tasks).invoke()
        assertEquals("a-b-c", snapshot.value)
        assertEquals("a-b-c".hashCode(), snapshot.hash)
        // Two updates give version 2.
        assertEquals(2, snapshot.version)
        assertNull(tasks.list)
    }

    @Test
    fun noTasksKeepsStoredValueAndLateUpdateChangesNothing() = runBlocking {
        // With no tasks and a null stored value, the snapshot has hash 0 and version 0.
        val empty = FlowCollectCoroutine(StoreCore(null), PendingTasks(null)).invoke()
        assertEquals(listOf(null, 0, 0), listOf(empty.value, empty.hash, empty.version))

        val store = StoreCore("a")
        var kept: StateUpdater? = null
        // The task only keeps its updater, so the later call happens after invoke has returned.
        FlowCollectCoroutine(store, PendingTasks(listOf<suspend (StateUpdater) -> Unit>({ kept = it }))).invoke()
        assertThrows(IllegalStateException::class.java) { runBlocking { kept!!.updateData { "late" } } }
        assertEquals("a", store.readData(true).value)
    }
}
