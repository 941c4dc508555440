/*
 * Holds a nullable, replaceable list of suspend functions, each taking a StateUpdater.
 */
package unnamed

class PendingTasks(var list: List<suspend (StateUpdater) -> Unit>?)
