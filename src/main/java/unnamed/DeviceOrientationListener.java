/*
 * Turns the sensor's orientation angle into a rotation of 0, 90, 180 or 270. It passes that
 * rotation to the holder's state, cast to OrientationCallback, only when it differs from the
 * holder's lastRotation.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

/** Reports the device orientation, rounded to 90 degrees, when it changes. */
public final class DeviceOrientationListener extends OrientationEventListener {
    public final MultiRoleHolder holder;

    public DeviceOrientationListener(Context context, MultiRoleHolder holder) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quarter turn. For example, 44 gives 0 and 45 gives 90, while 350
        // gives (395/90)%4*90 = 0, so angles near 360 wrap to 0.
        int rotation = (orientation + 45) / 90 % 4 * 90;
        if (rotation != holder.lastRotation) {
            holder.lastRotation = rotation;
            ((OrientationCallback) holder.state).onRotation(rotation);
        }
    }
}
