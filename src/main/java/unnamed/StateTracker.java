/*
 * Keeps a current state and pushes every change to the registered handlers, in their registration
 * order.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tracks one piece of device state and tells its listening handlers when it changes.
 */
public class StateTracker {
    public final Set<ConstraintHandler> listeners = new LinkedHashSet<>();
    public Object state;

    public StateTracker(Object initialState) {
        state = initialState;
    }

    public synchronized void addListener(ConstraintHandler handler) {
        // Only a newly added handler gets the current state at once; adding it again does nothing.
        if (listeners.add(handler)) {
            handler.onStateChanged(state);
        }
    }

    public synchronized void removeListener(ConstraintHandler handler) {
        listeners.remove(handler);
    }

    public synchronized void setState(Object newState) {
        state = newState;
        // Every handler is told, even when the new state equals the old one.
        for (ConstraintHandler handler : listeners) {
            handler.onStateChanged(newState);
        }
    }
}
