package unnamed;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * Receives the window layout of one activity and remembers the last one delivered.
 */
public final class LayoutListener {
    public final Activity activity;
    public final Consumer<WindowLayoutState> consumer;
    public WindowLayoutState lastState;

    public LayoutListener(Activity activity, Consumer<WindowLayoutState> consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }
}
