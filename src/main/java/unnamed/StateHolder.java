/*
 * Pairs a volatile stage with a static updater for lock-free changes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Holds a creation stage that changes atomically through stateUpdater.
 */
public class StateHolder {
    public static final AtomicReferenceFieldUpdater<StateHolder, CreationStage> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, CreationStage.class, "state");

    /**
     * Must stay volatile, of type CreationStage and named state, or newUpdater fails at class
     * initialization.
     */
    public volatile CreationStage state;

    public StateHolder(CreationStage state) {
        this.state = state;
    }
}
