/*
 * Reports the constraint as unmet unless the tracked network is both connected and metered.
 */
package unnamed;

/**
 * Needs a connected metered network (code 6).
 */
public final class MeteredNetworkConstraint extends ConstraintHandler {
    public MeteredNetworkConstraint(StateTracker tracker) {
        super(tracker, 6);
    }

    @Override
    public boolean isConstrained(Object value) {
        return !((NetworkState) value).connected || !((NetworkState) value).metered;
    }
}
