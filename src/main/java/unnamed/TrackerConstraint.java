package unnamed;

/**
 * A constraint read off its tracker: codes 0, 1 and 4 a Boolean that must be true, 2 a connected
 * network, 3 a connected unmetered network.
 */
public final class TrackerConstraint extends ConstraintHandler {
    public TrackerConstraint(StateTracker tracker, int code) {
        super(tracker, code);
    }

    @Override
    public boolean isConstrained(Object value) {
        switch (code) {
            case 2:
                return !((NetworkState) value).connected;
            case 3:
                return !((NetworkState) value).connected || ((NetworkState) value).metered;
            default:
                return !(Boolean) value;
        }
    }
}
