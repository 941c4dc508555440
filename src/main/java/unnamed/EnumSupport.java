package unnamed;

import android.view.Gravity;

/**
 * Maps an Android gravity to the index of its position: centre, the four edge middles, then the
 * four corners; -1 for any other gravity.
 */
public final class EnumSupport {
    private static final int[] GRAVITIES = {
        Gravity.CENTER,
        Gravity.LEFT | Gravity.CENTER_VERTICAL,
        Gravity.RIGHT | Gravity.CENTER_VERTICAL,
        Gravity.TOP | Gravity.CENTER_HORIZONTAL,
        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
        Gravity.TOP | Gravity.LEFT,
        Gravity.TOP | Gravity.RIGHT,
        Gravity.BOTTOM | Gravity.LEFT,
        Gravity.BOTTOM | Gravity.RIGHT
    };

    private EnumSupport() {
    }

    public static int ordinal(int gravity) {
        for (int i = 0; i < GRAVITIES.length; i++) {
            if (GRAVITIES[i] == gravity) {
                return i;
            }
        }
        return -1;
    }
}
