/*
 * Pairs an operation's owner with a flag marking whether it has finished.
 */
package unnamed;

public final class PendingOperation {
    public OperationOwner owner;
    public boolean finished;
}
