package unnamed;

import android.content.Context;
import android.view.WindowManager;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The display's rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        return windowManager.getDefaultDisplay().getRotation() * 90;
    }
}
