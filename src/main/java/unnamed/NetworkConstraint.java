package unnamed;

/**
 * Needs a connected network that is not roaming (code 5).
 */
public final class NetworkConstraint extends ConstraintHandler {
    public NetworkConstraint(StateTracker tracker) {
        super(tracker, 5);
    }

    @Override
    public boolean isConstrained(Object value) {
        return !((NetworkState) value).connected || !((NetworkState) value).notRoaming;
    }
}
