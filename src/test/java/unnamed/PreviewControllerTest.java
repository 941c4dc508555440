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
        ClientSettings settings = new ClientSettings(null, false);
        assertEquals("Unsupported codec: OPUS", assertThrows(IllegalArgumentException.class,
                () -> new PreviewController(context, settings)).getMessage());
        assertEquals("audio/opus", new PreviewController(context, new ClientSettings(null, true)).getMuxerState().mimeType);
    }

    @Test
    public void startAndStopPreview() {
        PreviewController c = new PreviewController(context, new ClientSettings(null, true));
        Surface released = new Surface(new SurfaceTexture(1));
        released.release();
        assertEquals("Make sure the Surface is valid", assertThrows(IllegalArgumentException.class,
                () -> c.startPreview(released, 1080, 1920)).getMessage());

        Surface surface = new Surface(new SurfaceTexture(2));
        c.startPreview(surface, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Rendering runs and the camera repeats captures into the renderer's texture.
        assertTrue(c.camera.running.get());
        assertNotNull(c.audioRecord.device.session);
        assertTrue(c.camera.captureSurface.active.get());
        assertEquals(1080, c.camera.outputWidth);
        assertEquals("Preview already started, stopPreview before startPreview again",
                assertThrows(IllegalStateException.class, () -> c.startPreview(surface, 1, 1)).getMessage());

        // An active session keeps capture and rendering; the capture surface still goes.
        c.sessionState.streaming = true;
        c.stopPreview(false);
        assertTrue(c.audioRecord.device.running && c.camera.running.get());
        assertFalse(c.camera.captureSurface.active.get());

        c.sessionState.streaming = false;
        c.startPreview(surface, 1080, 1920);
        SurfaceView view = new SurfaceView(context);
        view.getHolder().addCallback((HolderCallback) c.previewView.holderCallback);
        c.previewView.surfaceView = view;
        c.stopPreview(true);
        assertFalse(c.audioRecord.device.running || c.camera.running.get());
        assertTrue(shadowOf(view).getFakeSurfaceHolder().getCallbacks().isEmpty());
        assertNull(c.previewView.surfaceView);
    }

    @Test
    public void stopRecordingStopsTheStreamAndReleasesTheMuxerOnceEncodersStop() throws Exception {
        PreviewController c = new PreviewController(context, new ClientSettings(null, true));
        c.repository.connected = true;
        c.getVideoEncoder().running = true;
        OutputMuxer muxer = c.getMuxerState();
        String path = new File(folder.getRoot(), "a.mp4").getPath();
        muxer.muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        muxer.pendingOutput = path;
        // A close waits for the audio encoder, which still drains.
        c.closeRequested = true;
        c.getAudioEncoder().outputState = true;
        c.sessionState.videoTrack = 1;
        c.stopRecording();
        assertFalse(c.getVideoEncoder().running);
        assertNull(c.sessionState.videoTrack);
        assertNotNull(muxer.muxer);

        c.getAudioEncoder().outputState = false;
        c.stopRecording();
        assertNull(muxer.muxer);
        assertNull(muxer.pendingOutput);
        for (int i = 0; i < 500 && c.repository.connected; i++) {
            Thread.sleep(10);
        }
        assertFalse(c.repository.connected);

        // While the preview runs, capture and rendering stay.
        c.startPreview(new Surface(new SurfaceTexture(3)), 640, 480);
        c.stopRecording();
        assertTrue(c.audioRecord.device.running && c.camera.running.get());
        c.stopPreview(false);
    }
}
