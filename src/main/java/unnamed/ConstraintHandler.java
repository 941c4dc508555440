/*
 * Keeps the subset of work specs whose constraints include code, and listens to the tracker only
 * while that subset is non-empty. replace rebuilds the subset, and onStateChanged caches the
 * tracker's latest value. Both then call updateCallback, which tells the helper's listener either
 * that every matching id is blocked or which of those ids are unconstrained.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Follows one constraint of the specs that need it, listening to its tracker while it has any,
 * and reports changes to the helper set as callback.
 */
public abstract class ConstraintHandler {
    public final StateTracker tracker;
    public final int code;
    public final ArrayList<WorkSpec> matchingSpecs = new ArrayList<>();
    public final List<String> matchingIds = new ArrayList<>();
    public Object currentValue;
    public SharedWorkHelper callback;

    public ConstraintHandler(StateTracker tracker, int code) {
        this.tracker = tracker;
        this.code = code;
    }

    public abstract boolean isConstrained(Object value);

    public void replace(Collection specs) {
        matchingSpecs.clear();
        matchingIds.clear();
        for (Object spec : specs) {
            if (((WorkSpec) spec).constraints.contains(code)) {
                matchingSpecs.add((WorkSpec) spec);
                matchingIds.add(((WorkSpec) spec).id);
            }
        }
        if (matchingSpecs.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        // Reports again with the cached value, so newly matched specs learn the current state at
        // once; before any value has arrived, this reports them as not met.
        updateCallback(callback, currentValue);
    }

    public void onStateChanged(Object value) {
        currentValue = value;
        updateCallback(callback, value);
    }

    public void updateCallback(SharedWorkHelper helper, Object value) {
        if (helper == null || matchingIds.isEmpty()) {
            return;
        }
        ConstraintsListener listener = (ConstraintsListener) helper.first;
        // A null value, as before the first state change, counts as constrained, so every matching
        // id is reported as not met.
        if (value == null || isConstrained(value)) {
            // Passes a copy, so a later replace that clears matchingIds does not empty the list
            // the listener holds.
            listener.onConstraintsNotMet(new ArrayList<>(matchingIds));
            return;
        }
        List<String> met = new ArrayList<>();
        // Lists only the ids the helper also finds unconstrained, so an id the helper still holds
        // back is left out of the met list.
        for (String id : matchingIds) {
            if (helper.isUnconstrained(id)) {
                met.add(id);
            }
        }
        listener.onAllConstraintsMet(met);
    }
}
