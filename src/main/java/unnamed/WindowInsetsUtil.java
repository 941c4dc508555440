/*
 * Wraps a view's root window insets in a WindowInsetsCompat and primes its helper with those
 * insets and the root view; it returns null when the view has no root insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtil {
    public static WindowInsetsCompat getRootCompatInsets(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }
        WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, null);
        InsetsHelper insetsHelper = insets.impl;
        // The helper receives the insets first, then the root view's bounds and the root view, and
        // updateRootState runs last.
        insetsHelper.setRootWindowInsets(insets);
        View rootView = view.getRootView();
        insetsHelper.copyRootViewBounds(rootView);
        insetsHelper.setRootView(rootView);
        insetsHelper.updateRootState();
        return insets;
    }
}
