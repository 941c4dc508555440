package unnamed;

import android.content.Context;

/**
 * type picks the role: 0 holds the orientation listener with its callback (state), 10 holds the
 * throttle's repeating task (state) and its listener.
 */
public final class MultiRoleHolder {
    public final int type;
    public Object context;
    public Object listener;
    public Object state;
    public int lastRotation = -1;

    public MultiRoleHolder(Context context, OrientationCallback callback) {
        this.type = 0;
        this.context = context;
        this.state = callback;
        this.listener = new DeviceOrientationListener(context, this);
    }

    public MultiRoleHolder(int type) {
        this.type = type;
        switch (type) {
            case 10:
                state = new RepeatingTask();
                break;
        }
    }
}
