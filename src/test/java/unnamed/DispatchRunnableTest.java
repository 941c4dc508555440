/*
 * Drives DispatchRunnable through many of its numbered cases. Each test builds the objects a case
 * reads, runs the runnable once or more with that case's id, and checks the side effects. The
 * shared got list records every callback argument in arrival order, so most assertions compare it
 * with an expected sequence. Where a case posts work to a handler or hands it to an executor, the
 * test idles the main looper or waits for the executor to terminate before checking.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.graphics.ImageFormat;
import android.hardware.camera2.*;
import android.media.*;
import android.net.Uri;
import android.os.*;
import android.util.*;
import android.widget.FrameLayout;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.media3.common.*;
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
    /**
     * JUnit makes a fresh test instance per method, so entries never carry over between tests, and
     * the list order is the order in which callbacks fired.
     */
    final List<Object> got = new ArrayList<>();

    /**
     * Builds a runnable from three operands and a case id and runs it at once on the test thread.
     * Cases with other argument shapes call their constructors directly.
     */
    static void run(Object a, Object b, Object c, int id) {
        new DispatchRunnable(a, b, c, id).run();
    }

    @Test
    public void listRequestGivesErrorElseList() {
        var request = new ListRequest();
        request.callback = new ListCallback() {
            public void onError(Throwable error) { got.add(error); }
            public void onResult(List result) { got.add(result); }
        };
        var error = new Exception();
        // Case 0 passes a non-null first operand to onError; otherwise it passes the third operand
        // to onResult. The two runs therefore record the error, then the list holding 2.
        run(error, request, List.of(1), 0);
        run(null, request, List.of(2), 0);
        assertEquals(List.of(error, List.of(2)), got);
    }

    @Test
    public void applicationServiceQueuesOnlyRealRunnable() {
        var service = new com.onesignal.core.internal.application.impl.a(RuntimeEnvironment.getApplication());
        // With a null runnable, case 1 throws NullPointerException. A real runnable runs only once
        // the main looper is idled, so got stays empty until that idle.
        assertThrows(NullPointerException.class, () -> run(service, null, service, 1));
        run(service, (Runnable) () -> got.add("ran"), service, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ran"), got);
    }

    @Test
    public void media3EventsReachListenerAndManager() {
        var format = new Format();
        // Case 2 hands the format to the audio dispatcher's listener. Cases 18 and 19 pass a DRM
        // error and the loaded key info to the matching listener methods, giving the three entries
        // in that order.
        run(new AudioRendererEventListener.EventDispatcher((f, e) -> got.add(f)), format, null, 2);
        var drm = new DrmSessionEventListener() {
            public void onDrmSessionManagerError(int window, Exception error) { got.add(error); }
            public void onDrmKeysLoaded(int window, KeyRequestInfo info) { got.add(info); }
        };
        var error = new Exception();
        var info = new KeyRequestInfo();
        var dispatcher = new DrmSessionEventListener.EventDispatcher(0);
        run(dispatcher, drm, error, 18);
        run(dispatcher, drm, info, 19);
        assertEquals(List.of(format, error, info), got);

        var manager = new BasePreloadManager();
        var item = new MediaItem();
        MediaSource source = new MediaSource() {};
        PreloadControl control = new PreloadControl() {};
        // Cases 5 and 6 store the source and the preload control under the same media item, in two
        // separate maps of the manager.
        run(manager, item, source, 5);
        run(manager, item, control, 6);
        assertSame(source, manager.sources.get(item));
        assertSame(control, manager.preloadControls.get(item));
    }

    @Test
    public void audioInputCallbackOnlyInFirstState() {
        var input = new AudioInput();
        AudioCallback callback = new AudioCallback() {};
        // On a fresh input, case 3 stores the callback. After the state is set to 2, the same case
        // throws with the message checked below instead of registering.
        run(input, null, callback, 3);
        assertSame(callback, input.callback);
        input.state = 2;
        assertEquals("The audio recording callback must be registered before the audio source is started.",
                assertThrows(RuntimeException.class, () -> run(input, null, null, 3)).getMessage());
    }

    @Test
    public void audioTrackGetsRoutingListeners() {
        var track = new AudioTrack(AudioManager.STREAM_MUSIC, 48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        var listeners = new ListenerSet();
        listeners.listeners.add((AudioRouting.OnRoutingChangedListener) got::add);
        // Case 4 attaches the set's routing listeners to the track on a main-looper handler.
        // Setting a routed device then posts a callback that the idle delivers with the track
        // itself.
        run(track, new Handler(Looper.getMainLooper()), listeners, 4);
        ShadowAudioTrack.setRoutedDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(track), got);
    }

    @Test
    public void cameraHostShutdownSignalsOnlyWhenBothSucceed() throws Exception {
        // Case 7 always clears running and shuts down the worker's executor, then marks next done.
        // next holds TRUE only when future had already completed; with future still pending, it
        // holds null.
        for (boolean ok : new boolean[] {true, false}) {
            var host = new CameraHost();
            host.running = true;
            host.worker = new CameraWorker(Executors.newSingleThreadExecutor());
            var future = new PendingResult();
            if (ok) future.complete(null);
            var next = new PendingResult();
            run(host, future, next, 7);
            assertFalse(host.running);
            assertTrue(host.worker.executor.awaitTermination(5, TimeUnit.SECONDS));
            assertTrue(next.done);
            assertEquals(ok ? Boolean.TRUE : null, next.value);
        }
    }

    @Test
    public void audioStreamMovesRecordingCallbackToNewExecutor() {
        var record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096);
        var wrapper = new AudioStreamWrapper();
        wrapper.stream = new RecordingStream(record);
        CallbackExecutor executor = Runnable::run;
        // Case 9 registers the recording callback on the first run. A second run with another
        // executor keeps that same callback object and swaps only the executor. The callback is
        // left registered once, so a second unregister throws.
        run(wrapper, null, (CallbackExecutor) Runnable::run, 9);
        var registered = wrapper.stream.recordingCallback;
        run(wrapper, null, executor, 9);
        assertSame(registered, wrapper.stream.recordingCallback);
        assertSame(executor, wrapper.stream.callbackExecutor);
        record.unregisterAudioRecordingCallback(registered);
        assertThrows(IllegalArgumentException.class, () -> record.unregisterAudioRecordingCallback(registered));
    }

    @Test
    public void frameDispatcherGivesTypeAtRunTime() {
        var frame = new Frame();
        // The event type is read when run executes, not when the runnable is built: the type
        // changes to 3 afterwards and the enter callback still receives 3. The remove callback of
        // case 11 negates the code itself.
        var enter = new DispatchRunnable(new FrameDispatcher(), EventType.of(frame), frame, (EnterCallback) t -> got.add(t.code), 10);
        frame.type = 3;
        enter.run();
        new DispatchRunnable(new FrameDispatcher(), null, frame, (RemoveCallback) t -> got.add(-t.code), 11).run();
        assertEquals(List.of(3, -3), got);
    }

    @Test
    public void kpiMetricsGoToFirstNamedSession() {
        var entries = new ArrayList(List.of(new NamedRendererEntry("a", null),
                new NamedRendererEntry("b", m -> got.add("b1")), new NamedRendererEntry("b", m -> got.add("b2"))));
        // Case 12 delivers metrics only to the first entry whose name matches. b reaches the first
        // b, a finds a null listener and c matches nothing, so got holds just b1.
        for (String name : new String[] {"b", "a", "c"}) run(entries, new KpiMetrics(), name, 12);
        assertEquals(List.of("b1"), got);
    }

    @Test
    public void eventGoesDecoratedToRegisteredBackend() {
        var scheduler = new EventScheduler();
        // The work queue records the posted task instead of running it, so got[0] is the task, and
        // running it adds the backend's metadata as got[1].
        scheduler.workQueue = got::add;
        scheduler.backends.put("cct", new DefaultBackend() {
            public void send(TransportEvent event) { got.add(event.metadata); }
        });
        var info = new EventInfo();
        info.backendName = "cct";
        new DispatchRunnable(scheduler, info, null, new TransportEvent()).run();
        ((Runnable) got.get(0)).run();
        assertEquals(Map.of("sdk-version", "35"), got.get(1));
        info.backendName = "none";
        // An unknown backend name yields an IllegalArgumentException, which is handed to the third
        // argument, here got::add, as got[2].
        new DispatchRunnable(scheduler, info, got::add, new TransportEvent()).run();
        assertTrue(got.get(2) instanceof IllegalArgumentException);
    }

    @Test
    public void fragmentTransitionEndsAndAsksTheRightCallback() {
        var container = new FrameLayout(RuntimeEnvironment.getApplication());
        var operation = new PendingOperation();
        operation.owner = new OperationOwner();
        operation.owner.handler = new FragmentHandle();
        // Case 14 marks the pending operation finished. Case 15 calls the entering fragment when
        // the transition is opening and the leaving fragment otherwise, which gives entering then
        // leaving.
        run(container, new FrameLayout(container.getContext()), operation, 14);
        assertTrue(operation.finished);

        var leaving = new FragmentHandle();
        var entering = new FragmentHandle();
        leaving.fragment = () -> { got.add("leaving"); return null; };
        entering.fragment = () -> { got.add("entering"); return null; };
        var info = new TransitionInfo();
        info.opening = true;
        run(leaving, entering, info, 15);
        info.opening = false;
        run(leaving, entering, info, 15);
        assertEquals(List.of("entering", "leaving"), got);
    }

    @Test
    public void hostApplyCompletesAndModeRunnablesFollowState() {
        var error = new RuntimeException();
        var split = new SplitHost();
        var solo = new SoloHost();
        // split records the spec it applies while solo throws. The first completer's future
        // therefore ends without error, and the second ends with that exact exception.
        split.controller = got::add;
        solo.controller = spec -> { throw error; };
        var spec = new DynamicRangeSpec(1, 8);
        var ok = completer();
        var failed = completer();
        new DispatchRunnable(split, spec, ok).run();
        new DispatchRunnable(solo, spec, failed).run();
        assertTrue(ok.future.isDone());
        assertNull(ok.future.error);
        assertSame(error, failed.future.error);

        split.inSplitMode = true;
        // In split mode, case 17 runs its first runnable, and case 21 on the solo host runs its
        // second, which adds 1 then 2 after the recorded spec.
        run(split, (Runnable) () -> got.add(1), (Runnable) () -> got.add(0), 17);
        run(solo, (Runnable) () -> got.add(1), (Runnable) () -> got.add(2), 21);
        assertEquals(List.of(spec, 1, 2), got);
    }

    /**
     * Links the completer and its future both ways, because the future is built from the completer
     * it reports to.
     */
    static FutureCompleter completer() {
        var c = new FutureCompleter();
        c.future = new CompleterFuture(c);
        return c;
    }

    @Test
    public void fontLoadsFromProviderElseFails() throws Exception {
        var config = new FontConfig();
        config.source = RuntimeEnvironment.getApplication();
        var listener = new LoadListener() {
            public void onLoaded(byte[] font) { got.add(new String(font)); }
            public void onFailed(Throwable t) { got.add(t.getMessage()); }
        };
        var info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "fonts";
        // Registers a provider that answers the emoji font intent under authority fonts, together
        // with a stream holding the bytes font for the emoji path under that authority.
        shadowOf(config.source.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), info);
        shadowOf(config.source.getContentResolver()).registerInputStream(Uri.parse("content://fonts/emoji"), new ByteArrayInputStream("font".getBytes()));
        var loader = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // awaitTermination returns true only after the pool is shut down, so the case must shut
        // its loader down once the listener has run.
        run(config, listener, loader, 22);
        assertTrue(loader.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(List.of("font"), got);
        loader = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // A second load goes to the shared emoji registry. After the holder is toggled off and on,
        // the text's two UTF-16 units are expected to carry exactly one Annotation span.
        run(config, EmojiRegistry.get(), loader, 22);
        assertTrue(loader.awaitTermination(5, TimeUnit.SECONDS));
        var editText = new EditTextView(config.source);
        editText.setText("\uD83D\uDE00");
        var holder = new MultiTypeHolder(editText);
        holder.setEnabled(false);
        holder.setEnabled(true);
        assertEquals(1, editText.getText().getSpans(0, 2, android.text.Annotation.class).length);
    }

    @Test
    public void encoderCallbacks() {
        var cause = new Exception();
        var callback = new EncoderCallback() {
            public void onEncodeStart() { got.add("start"); }
            public void report(EncodeError e) { got.add(e.getMessage()); got.add(e.getCause()); }
        };
        // The four-argument form reports an EncodeError built from the given message and cause.
        // Case 26 calls onEncodeStart only once the encoder's state is 8, so only the second run
        // adds start.
        new DispatchRunnable(callback, 0, "failed", cause).run();
        assertEquals(List.of("failed", cause), got);

        var control = new EncoderControl();
        control.encoder = new CodecEncoder("VideoEncoder", null);
        run(control, (Executor) Runnable::run, callback, 26);
        control.encoder.state = 8;
        run(control, (Executor) Runnable::run, callback, 26);
        assertEquals(List.of("failed", cause, "start"), got);
    }

    @Test
    public void encoderResetFlushesSurfaceElseStopsThenRestarts() throws Exception {
        // Case 24 resets an encoder in state 6. With a surface input the one free input buffer
        // stays listed, and without one it is dropped. The state reads 6 both when the callback
        // runs and after the run.
        for (boolean surface : new boolean[] {true, false}) {
            var encoder = new CodecEncoder("VideoEncoder", MediaCodec.createEncoderByType("video/avc"));
            encoder.format = MediaFormat.createVideoFormat("video/avc", 320, 240);
            encoder.mediaCodec.configure(encoder.format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.mediaCodec.start();
            encoder.input = surface ? new SurfaceInput() : null;
            encoder.state = 6;
            encoder.freeInputBuffers.add(0);
            run(encoder, new ArrayList(), (Runnable) () -> got.add(encoder.state), 24);
            assertEquals(surface ? 1 : 0, encoder.freeInputBuffers.size());
            assertEquals(6, encoder.state);
        }
        assertEquals(List.of(6, 6), got);
    }

    @Test
    public void observerGetsCurrentValueOnItsExecutor() {
        var registry = new ObserverRegistry();
        registry.current = new StateValue();
        StateObserver observer = got::add;
        Executor executor = r -> { got.add("posted"); r.run(); };
        // Case 25 maps the observer to its executor and sends the current value through that
        // executor, as posted appearing before the value shows.
        run(registry, observer, executor, 25);
        assertSame(executor, registry.observers.get(observer));
        assertEquals(List.of("posted", registry.current), got);
    }

    @Test
    public void messagingResultSetEvenWhenHandlingThrows() {
        var service = new FirebaseMessagingService() {
            public void onNewToken(String token) { got.add(token); throw new IllegalStateException(); }
        };
        var result = new ResultSource();
        var intent = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t");
        // Case 27 lets the token handler's exception escape, yet the result source is still
        // completed.
        assertThrows(IllegalStateException.class, () -> run(service, intent, result, 27));
        assertEquals(List.of("t"), got);
        assertTrue(result.done);
    }

    @Test
    public void cameraOpenRepliesSizeOrError() throws Exception {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        var characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).build());
        shadowOf(activity.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        var plugin = new CameraPlugin();
        plugin.activity = activity;
        plugin.eventId = 7;
        plugin.cameraState = new CameraState();
        plugin.view = got::add;
        var result = new MethodChannel.Result() {
            public void success(Object reply) { got.add(reply); }
            public void error(String code, String message, Object details) { got.add(message); }
        };
        // Case 28 opens camera 0 at the medium preset and gives the view the camera id. It replies
        // with texture id 0, the 640 by 480 preview size, the plugin's event id 7 and zero quarter
        // turns.
        run(plugin, new MethodCall("open", Map.of("resolutionPreset", "medium")), result, 28);
        assertEquals(List.of("0", Map.of("textureId", 0L, "previewWidth", 640, "previewHeight", 480, "eventId", 7L, "previewQuarterTurns", 0)), got);
        assertEquals(ResolutionPreset.medium, plugin.cameraState.resolution);
    }

    @Test
    public void recorderConfiguresNewSessionOrKeepsReusable() {
        var recorder = new VideoRecorder();
        recorder.encoderFactory = (executor, config) -> config;
        recorder.sequentialExecutor = Runnable::run;
        var mediaSpec = new MediaSpec();
        mediaSpec.videoSpec = new VideoSpec();
        recorder.mediaSpecSource = new AtomicReference(mediaSpec);
        recorder.capabilities = new HashMap(Map.of(new DynamicRangeSpec(1, 8), new MetaSupplier(2, 9000000)));
        recorder.overrideDataSpace = true;
        recorder.encoderSession = new EncoderSession();
        // The quirk goes into a static registry that outlives the test, so it is cleared at the
        // end to keep it from reaching other tests.
        QuirkRegistry.quirks.put(MediaCodecDefaultDataSpaceQuirk.class, new MediaCodecDefaultDataSpaceQuirk());
        var task = new ConfigureTask();
        task.recorder = recorder;
        var request = new StreamRequest();
        request.surfaceHandle = completer();
        request.dynamicRange = new DynamicRangeSpec(1, 8);
        request.resolution = new Size(640, 480);
        request.frameRateRange = new Range<>(15, 30);
        var time = new TimeSource();
        // The first run builds a session in state 3 whose encoder config takes profile 2 and
        // bitrate 9000000 from the capability entry for the requested 1, 8 range. A second run
        // with the same request keeps that session object.
        run(task, request, time, 29);
        var session = recorder.encoderSession;
        assertEquals(3, session.state);
        // The encoder factory returns the config it is given, so the stored encoder and the config
        // are the same object.
        assertSame(recorder.encoderConfig, recorder.videoEncoder);
        assertSame(DataSpace.defaultSpace, recorder.encoderConfig.dataSpace);
        assertEquals(List.of(2, 9000000), List.of(recorder.encoderConfig.profile, recorder.encoderConfig.bitrate));
        run(task, request, time, 29);
        assertSame(session, recorder.encoderSession);
        QuirkRegistry.quirks.clear();
    }
}
