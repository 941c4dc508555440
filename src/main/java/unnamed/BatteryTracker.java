package unnamed;

/**
 * Tracks whether the battery is not low.
 */
public final class BatteryTracker extends StateTracker {
    public BatteryTracker(boolean notLow) {
        super(notLow);
    }
}
