package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtil {
    /**
     * Returns null when the view has no root window insets, such as before it is attached.
     */
    public static ft4 getRootCompatInsets(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }
        ft4 insets = ft4.b(rootWindowInsets, null);
        InsetsHelper insetsHelper = insets.a;
        insetsHelper.setRootWindowInsets(insets);
        View rootView = view.getRootView();
        insetsHelper.copyRootViewBounds(rootView);
        insetsHelper.setRootView(rootView);
        insetsHelper.updateRootState();
        return insets;
    }
}
