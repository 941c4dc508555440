/*
 * Drives FrameRenderer under Robolectric, with GL and EGL calls logged by GlRecorder instead of
 * run. It starts the threads, feeds a frame, draws with and without rotation, flip and output
 * size, throttles to 1 fps, stops, and restarts with a bad width, checking each stage through
 * recorded calls and the renderer's public fields.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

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

    // Recorded GL calls that start with prefix, in call order.
    private static List<String> calls(String prefix) {
        return GlRecorder.CALLS.stream().filter(c -> c.startsWith(prefix)).toList();
    }

    @Test
    public void startThreadsDrawFrameAndStopRendering() {
        SensorManager sensors = context.getSystemService(SensorManager.class);
        // Gives startThreads an accelerometer, whose listener registration the test then checks.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        FrameRenderer r = new FrameRenderer(context);
        r.frameWidth = 1280;
        r.frameHeight = 720;
        r.startThreads();
        assertEquals(List.of(2, 2), List.of(r.previewSurface.width, r.previewSurface.height));
        assertFalse(shadowOf(sensors).getListeners().isEmpty());

        r.onFrameAvailable(r.getSurfaceTexture());
        // An empty task run on the renderer's executor with a 5000 ms limit gives work posted
        // there by onFrameAvailable time to run before frameRequested is read.
        MediaUtils.runWithTimeout(r.executor, 5000, () -> { });
        assertTrue(r.frameState.frameRequested);

        r.encodeSurface.create(1280, 720, null, null);
        r.overlaySurface.create(1280, 720, null, null);
        r.captureSurface.create(2, 2, null, null);
        r.outputWidth = 720;
        r.outputHeight = 1280;
        r.rotation = Rotation.CUSTOM;
        r.flipVertical = true;
        GlProgram filter = new GlProgram(2);
        r.setFilter(filter);
        // uMVPMatrix uploads whose logged y scale is -1.0.
        String flipped = "matrix " + GlRecorder.location("uMVPMatrix") + " -1.0";

        GlRecorder.CALLS.clear();
        r.drawFrame(false);
        assertTrue(GlRecorder.CALLS.contains("use " + filter.programId));
        String input = "bind 36197 " + r.renderer.inputSource.textureId;
        assertTrue(GlRecorder.CALLS.contains(input));
        List<String> times = calls("time");
        assertEquals(2, times.size());
        // The third field of a time entry is the timestamp, so both presentation calls carry the
        // same time.
        assertEquals(times.get(0).split(" ")[2], times.get(1).split(" ")[2]);
        assertEquals(2, calls(flipped).size());
        // 405 = 720 * 720 / 1280 rows for the 16:9 frame inside the 720x1280 output, and 437 =
        // (1280 - 405) / 2 with the .5 dropped, so the frame sits centred vertically.
        assertEquals("viewport 0 437 720 405", calls("viewport").get(calls("viewport").size() - 1));

        r.rotation = Rotation.NONE;
        r.outputWidth = 0;
        r.outputHeight = 0;
        GlRecorder.CALLS.clear();
        r.drawFrame(true);
        // With rotation NONE no flipped matrix is sent even though flipVertical is still true, and
        // a zero output size leaves the viewport at the full 1280x720 frame.
        assertEquals(0, calls(flipped).size());
        assertEquals("viewport 0 0 1280 720", calls("viewport").get(calls("viewport").size() - 1));

        r.frameThrottle.maxFps = 1;
        // At maxFps 1 only the second of these back-to-back draws is checked: it still binds the
        // input and sets two viewports, yet sends no presentation time.
        r.drawFrame(true);
        GlRecorder.CALLS.clear();
        r.drawFrame(true);
        assertTrue(GlRecorder.CALLS.contains(input));
        assertEquals(0, calls("time").size());
        assertEquals(2, calls("viewport").size());
        r.stopRendering();
        assertFalse(r.previewSurface.active.get() || r.copySurface.active.get() || r.renderer.ready.get());
        r.onFrameAvailable(null);
        // After stopRendering a null frame-available call doesn't request a frame.
        assertFalse(r.frameState.frameRequested);

        r.frameWidth = -5;
        r.startThreads();
        // A negative frame width yields a copy surface 0 wide, while the height of 720 carries
        // over.
        assertEquals(List.of(0, 720), List.of(r.copySurface.width, r.copySurface.height));
        r.stopRendering();
    }
}
