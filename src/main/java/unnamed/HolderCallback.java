/*
 * Each SurfaceHolder event goes to one binder field: created passes the holder, changed passes
 * only width and height with format dropped, destroyed passes nothing. All three binder callbacks
 * must be set before the holder fires.
 */
package unnamed;

import android.view.SurfaceHolder;

/** Forwards a SurfaceHolder's events to its binder's callbacks. */
public final class HolderCallback implements SurfaceHolder.Callback {
    public final SurfaceBinder binder;

    public HolderCallback(SurfaceBinder binder) {
        this.binder = binder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        binder.createdCallback.invoke(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        binder.changedCallback.accept(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        binder.destroyedCallback.invoke();
    }
}
