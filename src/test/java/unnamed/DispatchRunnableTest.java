package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.ImageFormat;
import android.hardware.camera2.*;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.util.*;
import android.widget.FrameLayout;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.*;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.flutter.plugin.common.*;

import java.io.ByteArrayInputStream;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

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
        com.onesignal.core.internal.application.impl.a service = new com.onesignal.core.internal.application.impl.a(RuntimeEnvironment.getApplication());
        assertThrows(NullPointerException.class, () -> run(service, null, service, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.isEmpty());
        run(service, (Runnable) () -> got.add("ran"), service, 1);
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void cameraHostShutdownSignalsOnlyWhenBothSucceed() throws Exception {
        for (boolean ok : new boolean[] {true, false}) {
            CameraHost host = new CameraHost();
            host.running = true;
            host.worker = new CameraWorker(Executors.newSingleThreadExecutor());
            PendingResult future = new PendingResult();
            if (ok) future.complete(null);
            PendingResult next = new PendingResult();
            CountDownLatch done = new CountDownLatch(1);
            next.whenDone(done::countDown);
            run(host, future, next, 7);
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertFalse(host.running);
            assertTrue(host.worker.executor.isShutdown());
            assertEquals(ok ? Boolean.TRUE : null, next.value);
        }
    }

    @Test
    public void audioStreamMovesRecordingCallbackToNewExecutor() {
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096);
        AudioStreamWrapper wrapper = new AudioStreamWrapper();
        wrapper.stream = new RecordingStream(record);
        StreamCallback callback = new StreamCallback() {};
        run(wrapper, callback, (CallbackExecutor) Runnable::run, 9);
        RecordingCallback registered = wrapper.stream.recordingCallback;
        CallbackExecutor executor = Runnable::run;
        run(wrapper, callback, executor, 9);
        assertSame(registered, wrapper.stream.recordingCallback);
        assertSame(executor, wrapper.stream.callbackExecutor);
        record.unregisterAudioRecordingCallback(registered);
        // Registered once only: a second unregister finds nothing.
        assertThrows(IllegalArgumentException.class, () -> record.unregisterAudioRecordingCallback(registered));
        wrapper.stream.started.set(true);
        fails("AudioStream can not be started when setCallback.", () -> run(wrapper, callback, executor, 9));
    }

    @Test
    public void frameDispatcherGivesTypeAtRunTime() {
        Frame frame = new Frame();
        DispatchRunnable enter = new DispatchRunnable(new FrameDispatcher(), EventType.of(frame), frame, (EnterCallback) t -> got.add(t.code), 10);
        frame.type = 3;
        enter.run();
        new DispatchRunnable(new FrameDispatcher(), null, frame, (RemoveCallback) t -> got.add(-t.code), 11).run();
        assertEquals(List.of(3, -3), got);
    }

    @Test
    public void kpiMetricsGoToFirstNamedSession() {
        KpiMetrics metrics = new KpiMetrics();
        ArrayList entries = new ArrayList(List.of(new NamedRendererEntry("a", null),
                new NamedRendererEntry("b", m -> got.add("b1")), new NamedRendererEntry("b", m -> got.add("b2"))));
        for (String name : new String[] {"b", "a", "c"}) run(entries, metrics, name, 12);
        assertEquals(List.of("b1"), got);
    }

    @Test
    public void eventGoesDecoratedToRegisteredBackend() {
        EventScheduler scheduler = new EventScheduler();
        scheduler.workQueue = got::add;
        scheduler.backends.put("cct", new DefaultBackend() {
            public void send(TransportEvent event) { got.add(event.metadata); }
        });
        EventInfo info = new EventInfo();
        info.backendName = "cct";
        new DispatchRunnable(scheduler, info, null, new TransportEvent()).run();
        ((Runnable) got.get(0)).run();
        assertEquals(Map.of("sdk-version", "35"), got.get(1));
        info.backendName = "x";
        new DispatchRunnable(scheduler, info, null, new TransportEvent()).run();
        assertEquals(2, got.size());
    }

    @Test
    public void fragmentTransitionEndsAndAsksTheRightCallback() {
        FrameLayout container = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        FrameLayout child = new FrameLayout(container.getContext());
        PendingOperation operation = new PendingOperation();
        operation.owner = new OperationOwner();
        operation.owner.handler = new FragmentHandle();
        run(container, child, operation, 14);
        assertTrue(operation.finished);

        FragmentHandle leaving = new FragmentHandle();
        FragmentHandle entering = new FragmentHandle();
        leaving.fragment = () -> { got.add("leaving"); return null; };
        entering.fragment = () -> { got.add("entering"); return null; };
        TransitionInfo info = new TransitionInfo();
        info.opening = true;
        run(leaving, entering, info, 15);
        info.opening = false;
        run(leaving, entering, info, 15);
        assertEquals(List.of("entering", "leaving"), got);
    }

    @Test
    public void hostApplyCompletesAndModeRunnablesFollowState() {
        RuntimeException error = new RuntimeException();
        SplitHost split = new SplitHost();
        SoloHost solo = new SoloHost();
        split.controller = spec -> got.add(spec);
        solo.controller = spec -> { throw error; };
        DynamicRangeSpec spec = new DynamicRangeSpec(1, 8);
        FutureCompleter ok = completer();
        FutureCompleter failed = completer();
        new DispatchRunnable(split, spec, ok).run();
        new DispatchRunnable(solo, spec, failed).run();
        assertTrue(ok.future.isDone());
        assertNull(ok.future.error);
        assertSame(error, failed.future.error);

        split.inSplitMode = true;
        run(split, (Runnable) () -> got.add(1), (Runnable) () -> got.add(0), 17);
        run(solo, (Runnable) () -> got.add(1), (Runnable) () -> got.add(2), 21);
        assertEquals(List.of(spec, 1, 2), got);
    }

    static FutureCompleter completer() {
        FutureCompleter c = new FutureCompleter();
        c.future = new CompleterFuture(c);
        return c;
    }

    @Test
    public void fontLoadsFromProviderElseFails() throws Exception {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        FontConfig config = new FontConfig();
        config.source = context;
        LoadListener listener = new LoadListener() {
            public void onLoaded(byte[] font) { got.add(new String(font)); }
            public void onFailed(Throwable t) { got.add(t.getMessage()); }
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        run(config, listener, executor, 22);
        assertEquals(List.of("EmojiCompat font provider not available on this device."), got);
        assertTrue(executor.isShutdown());

        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "fonts";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), info);
        shadowOf(context.getContentResolver()).registerInputStream(Uri.parse("content://fonts/emoji"), new ByteArrayInputStream("font".getBytes()));
        ThreadPoolExecutor loader = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        run(config, listener, loader, 22);
        assertTrue(loader.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals("font", got.get(1));
    }

    @Test
    public void encoderCallbacks() {
        Exception cause = new Exception();
        EncoderCallback callback = new EncoderCallback() {
            public void onEncodeStart() { got.add("start"); }
            public void report(EncodeError e) { got.add(e.getMessage()); got.add(e.getCause()); }
        };
        new DispatchRunnable(callback, 0, "failed", cause).run();
        assertEquals(List.of("failed", cause), got);

        EncoderControl control = new EncoderControl();
        control.encoder = new CodecEncoder("VideoEncoder", null);
        run(control, (Executor) Runnable::run, callback, 26);
        run(control, (Executor) r -> { throw new RejectedExecutionException(); }, callback, 26);
        control.encoder.state = 8;
        run(control, (Executor) Runnable::run, callback, 26);
        assertEquals(List.of("failed", cause, "start"), got);
    }

    @Test
    public void encoderResetFlushesSurfaceElseStopsThenRestarts() throws Exception {
        for (boolean surface : new boolean[] {true, false}) {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
            CodecEncoder encoder = new CodecEncoder("VideoEncoder", MediaCodec.createEncoderByType("video/avc"));
            encoder.format = format;
            encoder.mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.mediaCodec.start();
            encoder.input = surface ? new SurfaceInput() : null;
            encoder.state = 6;
            encoder.freeInputBuffers.add(0);
            run(encoder, new ArrayList(), (Runnable) () -> got.add(encoder.state), 24);
            // Flushing keeps the buffers; stopping resets them.
            assertEquals(surface ? 1 : 0, encoder.freeInputBuffers.size());
            assertEquals(6, encoder.state);
            encoder.state = 7;
            run(encoder, new ArrayList(), (Runnable) () -> {}, 24);
            assertEquals(8, encoder.state);
        }
        assertEquals(List.of(6, 6), got);
    }

    @Test
    public void observerGetsCurrentValueOnItsExecutor() {
        ObserverRegistry registry = new ObserverRegistry();
        registry.current = new StateValue();
        StateObserver observer = got::add;
        Executor executor = r -> { got.add("posted"); r.run(); };
        run(registry, observer, executor, 25);
        assertSame(executor, registry.observers.get(observer));
        assertEquals(List.of("posted", registry.current), got);
    }

    @Test
    public void messagingResultSetEvenWhenHandlingThrows() {
        FirebaseMessagingService service = new FirebaseMessagingService() {
            public void onNewToken(String token) { got.add(token); throw new IllegalStateException(); }
        };
        ResultSource result = new ResultSource();
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t");
        assertThrows(IllegalStateException.class, () -> run(service, intent, result, 27));
        assertEquals(List.of("t"), got);
        assertTrue(result.done);
    }

    @Test
    public void cameraOpenRepliesSizeOrError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 720)).build());
        shadowOf(activity.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        CameraPlugin plugin = new CameraPlugin();
        plugin.activity = activity;
        plugin.eventId = 7;
        plugin.cameraState = new CameraState();
        plugin.view = got::add;
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object reply) { got.add(reply); }
            public void error(String code, String message, Object details) { got.add(message); }
        };
        run(plugin, new MethodCall("open", Map.of("resolutionPreset", "medium")), result, 28);
        assertEquals(List.of("0", Map.of("textureId", 0L, "previewWidth", 640, "previewHeight", 480, "eventId", 7L, "previewQuarterTurns", 0)), got);
        assertEquals(ResolutionPreset.medium, plugin.cameraState.resolution);
        assertTrue(plugin.cameraState.enableAudio);
        got.clear();
        run(plugin, new MethodCall("open", Map.of("resolutionPreset", "odd")), result, 28);
        run(plugin, new MethodCall("open", null), result, 28);
        activity.finish();
        run(plugin, new MethodCall("open", null), result, 28);
        assertEquals(List.of("No enum constant unnamed.ResolutionPreset.odd", "No preview size for the resolution preset", "Activity is finishing"), got);
    }

    @Test
    public void recorderConfiguresNewSessionOrKeepsReusable() {
        VideoRecorder recorder = new VideoRecorder();
        recorder.encoderFactory = (executor, config) -> config;
        recorder.sequentialExecutor = Runnable::run;
        recorder.ioExecutor = Runnable::run;
        MediaSpec mediaSpec = new MediaSpec();
        mediaSpec.videoSpec = new VideoSpec();
        mediaSpec.videoSpec.bitrate = 1000;
        recorder.mediaSpecSource = new AtomicReference(mediaSpec);
        recorder.capabilities = new HashMap();
        recorder.overrideDataSpace = true;
        QuirkRegistry.quirks.put(MediaCodecDefaultDataSpaceQuirk.class, new MediaCodecDefaultDataSpaceQuirk());
        EncoderSession first = new EncoderSession(null, null, null);
        recorder.encoderSession = first;
        ConfigureTask task = new ConfigureTask();
        task.recorder = recorder;
        StreamRequest request = new StreamRequest();
        request.surfaceHandle = completer();
        request.dynamicRange = new DynamicRangeSpec(1, 8);
        request.resolution = new Size(640, 480);
        request.frameRateRange = new Range<>(15, 30);
        run(task, request, new TimeSource(), 29);
        EncoderSession session = recorder.encoderSession;
        assertNotSame(first, session);
        assertEquals(3, session.state);
        EncoderConfig config = (EncoderConfig) recorder.videoEncoder;
        assertSame(config, recorder.encoderConfig);
        assertEquals(1000, config.bitrate);
        assertSame(DataSpace.defaultSpace, config.dataSpace);
        // A ready session serving the same request is kept.
        run(task, request, new TimeSource(), 29);
        assertSame(session, recorder.encoderSession);
        session.state = 5;
        fails("State STATE_5 is not handled", () -> run(task, request, new TimeSource(), 29));
        // A serviced request is only logged, whatever the session's state.
        request.surfaceHandle.set(null);
        run(task, request, new TimeSource(), 29);
        QuirkRegistry.quirks.clear();
    }
}
