package unnamed;

/**
 * Names used by constraint tracking.
 */
public final class ConstraintTracking {
    public static final String TAG = "WorkConstraintsTracker";
}
