/*
 * Static helpers for parsing decimals and reading the display rotation.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import java.math.BigDecimal;

/**
 * Helpers shared by unrelated callers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Throws NumberFormatException when the text is not a valid decimal representation.
     */
    public static BigDecimal parseBigDecimal(String text) {
        return new BigDecimal(text);
    }

    /** The display's rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        // getRotation returns 0 to 3, the Surface.ROTATION_ constants, so multiplying by 90 gives
        // degrees; for example, ROTATION_270 is 3, which gives 270.
        return windowManager.getDefaultDisplay().getRotation() * 90;
    }
}
