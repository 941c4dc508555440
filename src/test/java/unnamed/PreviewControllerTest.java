/*
 * Takes one preview controller through its whole life under Robolectric, with the camera
 * permission granted and a camera added with default characteristics. It covers the codec check in
 * the constructor, starting a preview on a valid surface, the two-stage stop of recording,
 * stopping the preview while streaming, and a full stop that also removes the surface-holder
 * callback. Fields of the controller and its parts are set directly to reach the states each step
 * needs without real encoding.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.media.MediaMuxer;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class PreviewControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void previewAndRecordingLifecycle() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(context.getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // A settings flag of false is rejected with the OPUS codec message. True is accepted and
        // gives an audio/opus muxer.
        assertEquals("Unsupported codec: OPUS", assertThrows(IllegalArgumentException.class,
                () -> new PreviewController(context, new ClientSettings(null, false))).getMessage());
        PreviewController c = new PreviewController(context, new ClientSettings(null, true));
        assertEquals("audio/opus", c.getMuxerState().mimeType);
        // A surface whose texture has already been released is refused with this message.
        Surface released = new Surface(new SurfaceTexture(1));
        released.release();
        assertEquals("Make sure the Surface is valid", assertThrows(IllegalArgumentException.class,
                () -> c.startPreview(released, 1080, 1920)).getMessage());

        Surface surface = new Surface(new SurfaceTexture(2));
        c.startPreview(surface, 1080, 1920);
        // Draining the main looper lets queued work run before the renderer, the session and the
        // capture surface are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.renderer.running.get());
        assertNotNull(c.captureSource.device.session);
        assertTrue(c.renderer.captureSurface.active.get());
        assertEquals(1080, c.renderer.outputWidth);
        assertEquals("Preview already started, stopPreview before startPreview again",
                assertThrows(IllegalStateException.class, () -> c.startPreview(surface, 1, 1)).getMessage());

        // Setting these fields marks a connected stream, a running video encoder and an open muxer
        // on a temporary file, so stopRecording has something to close.
        c.streamClient.connected = true;
        c.getVideoEncoder().running = true;
        OutputMuxer muxer = c.getMuxerState();
        String path = folder.newFile().getPath();
        muxer.muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        muxer.pendingOutput = path;
        c.closeRequested = true;
        // While the audio encoder still reports output, the first stopRecording stops video but
        // keeps the muxer, the camera and the renderer. After the flag is cleared, the second call
        // releases the muxer and its pending path.
        c.getAudioEncoder().outputState = true;
        c.stopRecording();
        assertFalse(c.getVideoEncoder().running);
        assertNotNull(muxer.muxer);
        assertTrue(c.captureSource.device.running && c.renderer.running.get());
        c.getAudioEncoder().outputState = false;
        c.stopRecording();
        assertNull(muxer.muxer);
        assertNull(muxer.pendingOutput);
        // The stream client disconnects asynchronously, so the test polls for up to about five
        // seconds (500 × 10 ms) before asserting.
        for (int i = 0; i < 500 && c.streamClient.connected; i++) {
            Thread.sleep(10);
        }
        assertFalse(c.streamClient.connected);

        // With streaming marked, stopPreview(false) only deactivates the capture surface. The
        // camera and the renderer keep running.
        c.sessionState.streaming = true;
        c.stopPreview(false);
        assertTrue(c.captureSource.device.running && c.renderer.running.get());
        assertFalse(c.renderer.captureSurface.active.get());

        c.sessionState.streaming = false;
        c.startPreview(surface, 1080, 1920);
        SurfaceView view = new SurfaceView(context);
        // Registering the controller's holder callback on a real view lets the test see that the
        // full stop removes it from the holder.
        view.getHolder().addCallback((HolderCallback) c.previewView.holderCallback);
        c.previewView.surfaceView = view;
        c.stopPreview(true);
        assertFalse(c.captureSource.device.running || c.renderer.running.get());
        assertTrue(shadowOf(view).getFakeSurfaceHolder().getCallbacks().isEmpty());
    }
}
