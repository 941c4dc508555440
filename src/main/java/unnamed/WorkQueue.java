/*
 * A single-method sink for runnables, so a lambda or method reference can implement it.
 */
package unnamed;

public interface WorkQueue {
    void enqueue(Runnable task);
}
