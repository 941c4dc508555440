package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.*;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.widget.FrameLayout;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    final List<Object> got = new ArrayList<>();

    static void run(Object a, Object b, Object c, int id) {
        new DispatchRunnable(a, b, c, id).run();
    }

    static void fails(String message, Runnable r) {
        try {
            r.run();
            fail();
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void listRequestGivesErrorElseList() {
        ListRequest request = new ListRequest();
        request.callback = new ListCallback() {
            public void onError(Throwable error) { got.add(error); }
            public void onResult(List result) { got.add(result); }
        };
        Exception error = new Exception();
        run(error, request, List.of(1), 0);
        run(null, request, List.of(2), 0);
        assertEquals(List.of(error, List.of(2)), got);
    }

    @Test
    public void applicationServiceQueuesOnlyRealRunnable() {
        com.onesignal.core.internal.application.impl.a service = new com.onesignal.core.internal.application.impl.a();
        assertThrows(NullPointerException.class, () -> run(service, null, service, 1));
        assertTrue(service.queued.isEmpty());
        run(service, (Runnable) () -> got.add("ran"), service, 1);
        service.queued.get(0).run();
        assertEquals(List.of("ran"), got);
    }

    @Test
    public void media3EventsReachListenerAndManager() {
        androidx.media3.common.Format format = new androidx.media3.common.Format();
        run(new AudioRendererEventListener.EventDispatcher((f, e) -> got.add(f)), format, null, 2);
        DrmSessionEventListener drm = new DrmSessionEventListener() {
            public void onDrmSessionManagerError(int window, Exception error) { got.add(error); }
            public void onDrmKeysLoaded(int window, KeyRequestInfo info) { got.add(info); }
        };
        Exception error = new Exception();
        KeyRequestInfo info = new KeyRequestInfo();
        run(new DrmSessionEventListener.EventDispatcher(0), drm, error, 18);
        run(new DrmSessionEventListener.EventDispatcher(0), drm, info, 19);
        assertEquals(List.of(format, error, info), got);

        BasePreloadManager manager = new BasePreloadManager();
        MediaItem item = new MediaItem();
        MediaSource source = new MediaSource() {};
        PreloadControl control = new PreloadControl() {};
        run(manager, item, source, 5);
        run(manager, item, control, 6);
        assertSame(source, manager.sources.get(item));
        assertSame(control, manager.preloadControls.get(item));
    }

    @Test
    public void audioInputCallbackOnlyInFirstState() {
        AudioInput input = new AudioInput();
        Executor executor = Runnable::run;
        AudioCallback callback = new AudioCallback() {};
        run(input, executor, callback, 3);
        assertSame(executor, input.callbackExecutor);
        assertSame(callback, input.callback);
        AudioInput started = new AudioInput();
        started.state = 2;
        fails("The audio recording callback must be registered before the audio source is started.", () -> run(started, executor, callback, 3));
        started.state = 3;
        run(started, executor, callback, 3);
        assertNull(started.callback);
    }

    @Test
    public void audioTrackGetsRoutingListeners() {
        AudioTrack track = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(48000).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
                .setBufferSizeInBytes(4096).build();
        ListenerSet listeners = new ListenerSet();
        listeners.listeners.add((AudioRouting.OnRoutingChangedListener) got::add);
        run(track, new Handler(Looper.getMainLooper()), listeners, 4);
        ShadowAudioTrack.setRoutedDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(track), got);
    }
}
