/*
 * Holds a hosted fragment and marks pending operations finished by flag.
 */
package unnamed;

public final class FragmentHandle {
    public HostedFragment fragment;

    public void finish(PendingOperation operation) {
        operation.finished = true;
    }
}
