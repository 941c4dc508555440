package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.media.MediaMuxer;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

import java.io.File;

import org.junit.Before;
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

    @Before
    public void addCamera() {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(context.getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @Test
    public void constructionNeedsOpus() {
        ClientSettings settings = new ClientSettings();
        settings.opusSupported = false;
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new PreviewController(context, settings));
        assertEquals("Unsupported codec: OPUS", e.getMessage());
        assertEquals("audio/opus", new PreviewController(context, new ClientSettings()).getMuxerState().mimeType);
    }

    @Test
    public void startAndStopPreview() {
        PreviewController controller = new PreviewController(context, new ClientSettings());
        Surface released = new Surface(new SurfaceTexture(1));
        released.release();
        assertEquals("Make sure the Surface is valid", assertThrows(IllegalArgumentException.class,
                () -> controller.startPreview(released, 1080, 1920)).getMessage());

        Surface surface = new Surface(new SurfaceTexture(2));
        controller.startPreview(surface, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        FrameRenderer camera = controller.camera;
        assertTrue(camera.running.get());
        assertTrue(controller.audioRecord.device.running);
        // The camera opened and repeats captures into the renderer's texture.
        assertNotNull(controller.audioRecord.device.session);
        assertTrue(camera.captureSurface.active.get());
        assertEquals(1080, camera.outputWidth);
        assertEquals(1920, camera.outputHeight);
        assertEquals("Preview already started, stopPreview before startPreview again",
                assertThrows(IllegalStateException.class, () -> controller.startPreview(surface, 1, 1)).getMessage());

        // An active session keeps capture and rendering; the capture surface still goes.
        controller.sessionState.streaming = true;
        controller.stopPreview(false);
        assertTrue(controller.audioRecord.device.running);
        assertTrue(camera.running.get());
        assertFalse(camera.captureSurface.active.get());

        controller.sessionState.streaming = false;
        controller.startPreview(surface, 1080, 1920);
        SurfaceView view = new SurfaceView(context);
        view.getHolder().addCallback((HolderCallback) controller.previewView.holderCallback);
        controller.previewView.surfaceView = view;
        controller.stopPreview(true);
        assertFalse(controller.audioRecord.device.running);
        assertFalse(camera.running.get());
        assertFalse(camera.captureSurface.active.get());
        assertTrue(shadowOf(view).getFakeSurfaceHolder().getCallbacks().isEmpty());
        assertNull(controller.previewView.surfaceView);
    }

    @Test
    public void stopRecordingStopsTheStreamAndReleasesTheMuxerOnceEncodersStop() throws Exception {
        PreviewController controller = new PreviewController(context, new ClientSettings());
        controller.repository.connected = true;
        controller.getVideoEncoder().running = true;
        OutputMuxer muxer = controller.getMuxerState();
        String path = new File(folder.getRoot(), "a.mp4").getPath();
        muxer.muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        muxer.pendingOutput = path;
        // The audio encoder still drains, and a close waits for it.
        controller.closeRequested = true;
        controller.getAudioEncoder().outputState = true;
        controller.sessionState.videoTrack = 1;
        controller.stopRecording();
        assertFalse(controller.getVideoEncoder().running);
        assertNull(controller.sessionState.videoTrack);
        assertNotNull(muxer.muxer);

        controller.getAudioEncoder().outputState = false;
        controller.stopRecording();
        assertNull(muxer.muxer);
        assertNull(muxer.pendingOutput);
        // The stream stop runs on the IO dispatcher.
        for (int i = 0; i < 500 && controller.repository.connected; i++) {
            Thread.sleep(10);
        }
        assertFalse(controller.repository.connected);

        // While the preview runs, capture and rendering stay.
        controller.startPreview(new Surface(new SurfaceTexture(3)), 640, 480);
        controller.stopRecording();
        assertTrue(controller.audioRecord.device.running);
        assertTrue(controller.camera.running.get());
        controller.stopPreview(false);
    }
}
