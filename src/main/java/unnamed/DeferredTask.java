package unnamed;

/**
 * Work run once an awaited result arrives.
 */
public interface DeferredTask extends Runnable {
}
