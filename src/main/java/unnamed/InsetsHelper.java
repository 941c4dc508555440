package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.List;

/** Answers for compat insets and keeps the state of the root view they came from. */
public abstract class InsetsHelper {
    public WindowInsetsCompat rootWindowInsets;
    public Rect rootViewBounds;
    public View rootView;
    public Rect rootVisibleFrame;

    public void setRootWindowInsets(WindowInsetsCompat insets) {
        this.rootWindowInsets = insets;
    }

    public void copyRootViewBounds(View view) {
        this.rootViewBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    public void setRootView(View view) {
        this.rootView = view;
    }

    /** Reads the part of the window that the root view can show now. */
    public void updateRootState() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        this.rootVisibleFrame = frame;
    }

    public abstract List<Rect> getBoundingRects(int type);

    public abstract List<Rect> getBoundingRectsIgnoringVisibility(int type);

    public abstract void clearCutout();
}
