/*
 * A Runnable holding a kind code and two operands, which run picks between with a switch.
 */
package unnamed;

// Kind 14 gives the observer its value.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14:
                ((StateObserver) first).onNewData(second);
                return;
            default:
                // Any kind other than 14 throws IllegalStateException when run.
                throw new IllegalStateException("TaskRunnable " + kind + " is not run");
        }
    }
}
