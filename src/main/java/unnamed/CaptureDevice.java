/*
 * Runs a camera2 preview into one Surface: start opens the first camera id, its open callback
 * creates a session with only the target surface, and the configured session starts a repeating
 * preview request. Every callback and capture runs on a main-looper handler. The running flag lets
 * callbacks that arrive after stop close what they were handed instead of keeping it. Failures at
 * any stage call stop(false), which closes the session and camera but keeps the surface.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.Collections;

/** A camera2 camera repeating preview captures into one Surface. */
public final class CaptureDevice {
    public final CameraManager manager;
    /**
     * All camera callbacks and repeating captures are delivered on the main thread through this
     * handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;
    public Surface surface;
    public CameraDevice camera;
    public CameraCaptureSession session;

    public CaptureDevice(CameraManager manager) {
        this.manager = manager;
    }

    /** Opens the first camera; frames flow once the camera and its session come up. */
    public void start(Surface target) {
        try {
            String[] ids = manager.getCameraIdList();
            // An empty camera list fails at once, before any state is changed.
            if (ids.length == 0) {
                throw new IllegalStateException("No camera");
            }
            // Stored before opening so stop(true) can release it even if the camera never opens.
            surface = target;
            // Set before openCamera so the open callback sees the device as wanted.
            running = true;
            manager.openCamera(ids[0], new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice device) {
                    // stop may have come first.
                    if (!running) {
                        device.close();
                        return;
                    }
                    camera = device;
                    openSession(device, target);
                }

                @Override
                public void onDisconnected(CameraDevice device) {
                    // A lost or failed camera tears down session and camera but keeps the caller's
                    // surface.
                    stop(false);
                }

                @Override
                public void onError(CameraDevice device, int error) {
                    stop(false);
                }
            }, handler);
        } catch (CameraAccessException | SecurityException e) {
            // openCamera throws SecurityException when the camera permission is missing; running
            // is cleared so later callbacks back off.
            running = false;
            throw new IllegalStateException("Camera unavailable", e);
        }
    }

    private void openSession(CameraDevice device, Surface target) {
        try {
            device.createCaptureSession(Collections.singletonList(target), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    // The session came up after stop, so it is closed and not stored.
                    if (!running) {
                        captureSession.close();
                        return;
                    }
                    session = captureSession;
                    try {
                        CaptureRequest.Builder request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        request.addTarget(target);
                        // A null capture listener means no per-frame callbacks; frames go only to
                        // the surface.
                        captureSession.setRepeatingRequest(request.build(), null, handler);
                    } catch (CameraAccessException e) {
                        stop(false);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    stop(false);
                }
            }, handler);
        } catch (CameraAccessException e) {
            stop(false);
        }
    }

    /** Closes the session and camera; with releaseSurface also frees the target Surface. */
    public void stop(boolean releaseSurface) {
        // Cleared first so callbacks still in flight close what they receive.
        running = false;
        // The session is closed before its camera device.
        if (session != null) {
            session.close();
            session = null;
        }
        if (camera != null) {
            camera.close();
            camera = null;
        }
        // The surface is released only on request, so a restart can reuse it.
        if (releaseSurface && surface != null) {
            surface.release();
            surface = null;
        }
    }
}
