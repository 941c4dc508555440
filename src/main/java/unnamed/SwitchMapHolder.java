/*
 * Builds once, at class load, an array indexed by RouteType ordinal.
 */
package unnamed;

// Maps RouteType ordinals to switch labels.
public abstract class SwitchMapHolder {
    public static final int[] ROUTE_TYPE_LABELS;

    static {
        int[] ordinals = new int[RouteType.values().length];
        // A missing constant raises NoSuchFieldError, which is ignored. Its entry, like any
        // unlisted constant's, stays 0.
        try {
            ordinals[RouteType.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[RouteType.INDIRECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        ROUTE_TYPE_LABELS = ordinals;
    }
}
