/*
 * Holds the plugin's activity, camera state, options and current view.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

public final class CameraPlugin {
    public Activity activity;
    public long eventId;
    public CameraState cameraState;
    public Map options;
    public CameraView view;

    public CameraView currentView() {
        return view;
    }
}
