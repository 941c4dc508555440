/*
 * Names state ordinals 0 to 4; any other becomes "STATE_" plus the number, e.g. STATE_7.
 */
package unnamed;

public final class StateNames {
    private static final String[] NAMES = {"NOT_INITIALIZED", "INITIALIZING", "PENDING_RELEASE", "READY", "RELEASED"};

    public static String nameOf(int state) {
        return state >= 0 && state < NAMES.length ? NAMES[state] : "STATE_" + state;
    }
}
