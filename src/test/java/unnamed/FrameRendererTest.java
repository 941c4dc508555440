package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES11Ext;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GlRecorder.Gles.class, GlRecorder.EglExt.class})
public class FrameRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> calls(String prefix) {
        return GlRecorder.CALLS.stream().filter(c -> c.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void startThreadsQueuesFramesWhileRunningAndStopReleases() {
        SensorManager sensors = context.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        FrameRenderer renderer = new FrameRenderer(context);
        renderer.frameWidth = -5;
        renderer.frameHeight = 720;
        renderer.startThreads();

        assertEquals(1, renderer.executor.getMaximumPoolSize());
        assertTrue(renderer.glThread.isAlive());
        assertEquals(2, renderer.previewSurface.width);
        assertEquals(2, renderer.previewSurface.height);
        assertEquals(0, renderer.copySurface.width);
        assertEquals(720, renderer.copySurface.height);
        assertTrue(renderer.copySurface.active.get());
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // The start task has run: the renderer is built and frames are taken.
        assertTrue(renderer.running.get());
        assertNotNull(renderer.getSurfaceTexture());

        renderer.onFrameAvailable(renderer.getSurfaceTexture());
        MediaUtils.runWithTimeout(renderer.executor, 5000, () -> { });
        assertTrue(renderer.frameState.frameRequested);

        renderer.stopRendering();
        assertNull(renderer.executor);
        assertNull(renderer.glThread);
        assertFalse(renderer.previewSurface.active.get());
        assertFalse(renderer.copySurface.active.get());
        assertFalse(renderer.renderer.ready.get());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        renderer.onFrameAvailable(null);
        assertFalse(renderer.frameState.frameRequested);

        // Without an executor the surfaces are released on the calling thread.
        FrameRenderer idle = new FrameRenderer(context);
        idle.encodeSurface.create(4, 4, null, null);
        idle.stopRendering();
        assertFalse(idle.encodeSurface.active.get());
    }

    @Test
    public void drawFrameFeedsEachActiveOutput() {
        FrameRenderer renderer = new FrameRenderer(context);
        renderer.frameWidth = 1280;
        renderer.frameHeight = 720;
        renderer.startThreads();
        renderer.encodeSurface.create(1280, 720, null, null);
        renderer.overlaySurface.create(1280, 720, null, null);
        renderer.captureSurface.create(2, 2, null, null);
        // A portrait view: the landscape frame fits in a 720-wide band in its middle.
        renderer.outputWidth = 720;
        renderer.outputHeight = 1280;
        renderer.rotation = Rotation.CUSTOM;
        renderer.flipVertical = true;
        GlProgram filter = new GlProgram(2);
        renderer.setFilter(filter);
        assertEquals(new android.graphics.Point(1280, 720), renderer.getEncoderSize());

        GlRecorder.CALLS.clear();
        renderer.drawFrame(false);
        // The filter was built before the texture update and now runs in the offscreen pass.
        assertSame(filter, renderer.renderer.filter);
        assertTrue(filter.programId > 0);
        assertTrue(GlRecorder.CALLS.contains("use " + filter.programId));
        int inputTexture = renderer.renderer.inputSource.textureId;
        assertTrue(GlRecorder.CALLS.contains("bind " + GLES11Ext.GL_TEXTURE_EXTERNAL_OES + " " + inputTexture));
        List<String> times = calls("time");
        assertEquals(2, times.size());
        String encodeTime = times.get(0).split(" ")[2];
        assertEquals(encodeTime, times.get(1).split(" ")[2]);
        // Encode and overlay are flipped as the configured flag says.
        assertEquals(2, calls("matrix " + GlRecorder.location("uMVPMatrix") + " -1.0").size());
        assertEquals("viewport 0 437 720 405", calls("viewport").get(calls("viewport").size() - 1));

        // The other rotation modes override the flag; a zero output size takes the frame size.
        renderer.rotation = Rotation.NONE;
        renderer.outputWidth = 0;
        renderer.outputHeight = 0;
        GlRecorder.CALLS.clear();
        renderer.drawFrame(true);
        assertEquals(0, calls("matrix " + GlRecorder.location("uMVPMatrix") + " -1.0").size());
        assertEquals("viewport 0 0 1280 720", calls("viewport").get(calls("viewport").size() - 1));

        // A skipped frame still updates the preview but feeds no output.
        renderer.frameCounter.maxFps = 1;
        renderer.drawFrame(true);
        GlRecorder.CALLS.clear();
        renderer.drawFrame(true);
        assertTrue(GlRecorder.CALLS.contains("bind " + GLES11Ext.GL_TEXTURE_EXTERNAL_OES + " " + inputTexture));
        assertEquals(0, calls("time").size());
        // Only the input pass and the shared filter pass: no output drew.
        assertEquals(List.of("viewport 0 0 1280 720", "viewport 0 0 1280 720"), calls("viewport"));
        renderer.stopRendering();
    }
}
