package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.view.Surface;

/** The camera feeding the renderer. */
public final class CaptureSource {
    public final CaptureDevice device;

    public CaptureSource(Context context) {
        device = new CaptureDevice(context.getSystemService(CameraManager.class));
    }

    /** Starts capture into the given texture (the renderer's). */
    public void start(SurfaceTexture texture) {
        device.start(new Surface(texture));
    }
}
