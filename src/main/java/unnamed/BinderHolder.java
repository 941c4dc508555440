/*
 * Returns whatever IBinder is currently stored in the public binder field.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHolder implements BinderOwner {
    public IBinder binder;
    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
