/*
 * Packs a case number and up to three untyped payloads into one Runnable, so many unrelated
 * deferred actions can be handed to executors, handlers and future callbacks as a single class.
 * Each constructor fixes caseId and fills the payload slots. run switches on caseId, casts the
 * payloads back to the types that branch expects, and performs one action. Actions include
 * delivering a result or error, rebinding an audio recorder callback, stopping or flushing a media
 * codec, replying to a camera method-channel call and configuring a video encoder session. Some
 * branches chain more work by creating new instances of this class or of sibling task classes with
 * their own case numbers.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

// Runs one of several captured tasks; caseId selects which one.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run. Values 0 to 28 each have their own case, and any other value
     * falls to the default branch, which configures a video encoder session for a stream request.
     */
    public final int caseId;
    /**
     * The payload slots are untyped and each case casts them back. A constructor and caseId that
     * do not match therefore fail only inside run, with a ClassCastException. Case 23 stores its
     * cause in payload1, so slot order is not the same in every case.
     */
    public final Object payload1;
    public final Object payload2;
    public final Object payload3;
    // Case 13 tells it when the event is dropped.
    public LogEvent logEvent;

    @Override
    public final void run() {
        // Every branch ends with its own return, so no case falls through into the next one.
        switch (caseId) {
            case 0: {
                Throwable error = (Throwable) payload1;
                ListRequest onSubscribe = (ListRequest) payload2;
                List successResult = (List) payload3;

                // An error takes precedence. When error is non-null the callback gets only
                // onError, and successResult is ignored even if it was also supplied. Otherwise
                // onResult receives the list, which may itself be null.
                if (error != null) {
                    onSubscribe.callback.onError(error);
                } else {
                    onSubscribe.callback.onResult(successResult);
                }

                return;
            }
            case 1: {
                com.onesignal.core.internal.application.impl.a service = (com.onesignal.core.internal.application.impl.a) payload1;
                Runnable runnableRef = (Runnable) payload2;
                com.onesignal.core.internal.application.impl.a zeroHolder = (com.onesignal.core.internal.application.impl.a) payload3;

                // getClass serves only as a null check here. A null runnableRef throws
                // NullPointerException before anything is wrapped or queued.
                runnableRef.getClass();

                // The runnable is not run here. It is wrapped with both holder objects and handed
                // to service.
                service.a(new QueuedRunnable(service, runnableRef, zeroHolder));
                return;
            }
            case 2: {
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) payload1;
                Format format = (Format) payload2;
                DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) payload3;

                AudioRendererEventListener.EventDispatcher.i(dispatcher, format, evaluation);
                return;
            }
            case 3: {
                AudioInput task = (AudioInput) payload1;
                Executor executor = (Executor) payload2;
                AudioCallback callback = (AudioCallback) payload3;

                // The state is converted to an ordinal once and both checks below use that single
                // value.
                int currentState = States.ordinal(task.state);

                // Registration takes effect only while the ordinal is 0. Ordinals 1 and 2 report a
                // state error whose message says the callback must be registered before the source
                // starts. Any other ordinal returns without touching either field.
                if (currentState != 0) {
                    if (currentState == 1 || currentState == 2) {
                        Errors.stateError("The audio recording callback must be registered before the audio source is started.");
                    }
                    return;
                }

                task.callbackExecutor = executor;
                task.callback = callback;
                return;
            }
            case 4: {
                AudioTrack audioTrack = (AudioTrack) payload1;
                Handler handler = (Handler) payload2;
                ListenerSet listeners = (ListenerSet) payload3;

                AudioTrackAudioOutput.a(audioTrack, handler, listeners);
                return;
            }
            case 5: {
                BasePreloadManager manager = (BasePreloadManager) payload1;
                MediaItem mediaItem = (MediaItem) payload2;
                MediaSource mediaSource = (MediaSource) payload3;

                BasePreloadManager.e(manager, mediaItem, mediaSource);
                return;
            }
            case 6: {
                BasePreloadManager manager = (BasePreloadManager) payload1;
                MediaItem mediaItem = (MediaItem) payload2;
                PreloadControl preloadControl = (PreloadControl) payload3;

                BasePreloadManager.c(manager, mediaItem, preloadControl);
                return;
            }
            case 7: {
                CameraHost cameraProvider = (CameraHost) payload1;
                PendingResult future = (PendingResult) payload2;
                PendingResult nextFuture = (PendingResult) payload3;

                // The running flag is cleared before shutdown is requested. When the shutdown
                // result is done, a case 8 instance receives the original future, the shutdown
                // result and nextFuture, and settles nextFuture.
                cameraProvider.running = false;
                PendingResult closeOperation = cameraProvider.worker.shutdown();

                closeOperation.whenDone(new DispatchRunnable(future, closeOperation, nextFuture, 8));
                return;
            }
            case 8: {
                PendingResult first = (PendingResult) payload1;
                PendingResult second = (PendingResult) payload2;
                PendingResult nextFuture = (PendingResult) payload3;

                // nextFuture is signalled only when both futures succeeded. If either failed, it
                // is completed with null instead. For example, a successful future paired with a
                // failed shutdown leads to complete(null).
                if (first.isSuccessful() && second.isSuccessful()) {
                    nextFuture.signal();
                } else {
                    nextFuture.complete(null);
                }

                return;
            }
            case 9: {
                AudioStreamWrapper audioStream = (AudioStreamWrapper) payload1;
                StreamCallback callback = (StreamCallback) payload2;
                CallbackExecutor executor = (CallbackExecutor) payload3;

                RecordingStream recorder = audioStream.stream;

                // Setting a callback is refused once started is set, and ensureNotReleased runs
                // before any field changes. The callback and executor are therefore replaced only
                // on a recorder that has not started.
                Require.check("AudioStream can not be started when setCallback.", !recorder.started.get());

                recorder.ensureNotReleased();
                recorder.callback = callback;
                recorder.callbackExecutor = executor;

                // From API level 29 a routing callback is also tied to the AudioRecord. Below that
                // level only the callback and executor fields change.
                if (Build.VERSION.SDK_INT >= 29) {
                    RecordingCallback routingCallback = recorder.recordingCallback;

                    // A previously registered callback is unregistered first. The same object, or
                    // a new one on the first call, is then registered again with the executor just
                    // passed. For example, a second call unregisters the existing
                    // RecordingCallback and re-registers it bound to the new executor.
                    if (routingCallback != null) {
                        AudioRecordApi29.unregisterCallback(recorder.audioRecord, routingCallback);
                    }

                    routingCallback = recorder.recordingCallback;
                    if (routingCallback == null) {
                        routingCallback = new RecordingCallback(recorder);
                        recorder.recordingCallback = routingCallback;
                    }

                    AudioRecordApi29.registerCallback(recorder.audioRecord, executor, routingCallback);
                }

                return;
            }
            case 10: {
                FrameDispatcher dispatcher = (FrameDispatcher) payload1;
                Frame entering = (Frame) payload2;
                EnterCallback callback = (EnterCallback) payload3;

                // The event type is derived from the entering frame when the task runs. The
                // constructor that builds cases 10 and 11 keeps only the frame.
                dispatcher.onEnter(EventType.of(entering), callback);
                return;
            }
            case 11: {
                FrameDispatcher dispatcher = (FrameDispatcher) payload1;
                Frame removing = (Frame) payload2;
                RemoveCallback callback = (RemoveCallback) payload3;

                // Removal mirrors entry: the event type comes from the removed frame and goes to
                // onRemove along with the callback.
                dispatcher.onRemove(EventType.of(removing), callback);
                return;
            }
            case 12: {
                ArrayList rendererSessions = (ArrayList) payload1;
                KpiMetrics kpiMetrics = (KpiMetrics) payload2;
                String identifier = (String) payload3;

                try {
                    // Linear search for the first entry whose name equals identifier. Later
                    // duplicates are never reached. With names [x, y, y] and identifier y, the
                    // loop breaks on index 1 with i already at 2. An empty list or no match leaves
                    // entry null.
                    int i = 0;
                    int size = rendererSessions.size();
                    NamedRendererEntry entry;

                    while (true) {
                        if (i < size) {
                            Object value = rendererSessions.get(i);
                            i++;
                            entry = (NamedRendererEntry) value;

                            if (Helpers.equal(entry.name(), identifier)) {
                                break;
                            }
                        } else {
                            entry = null;
                            break;
                        }
                    }

                    if (entry != null) {
                        RendererSession rendererSession = entry.session();
                        // An entry may exist without a session. In that case the metrics are
                        // dropped and nothing is submitted.
                        if (rendererSession != null) {
                            rendererSession.submit(kpiMetrics);
                        }
                    }

                    return;
                } catch (IllegalArgumentException e) {
                    return;
                }
            }
            case 13: {
                EventScheduler scheduler = (EventScheduler) payload1;
                EventInfo eventInfo = (EventInfo) payload2;
                String backendName = eventInfo.backendName;
                TransportEvent event = (TransportEvent) payload3;

                Logger logger = EventScheduler.logger;

                try {
                    // Backends are looked up by name. An event for an unknown name is never
                    // enqueued.
                    TransportBackend backend = scheduler.backends.get(backendName);

                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        logEvent.onScheduleFailed(new IllegalArgumentException(message));
                        return;
                    }

                    // The backend is cast to DefaultBackend. A backend of any other type throws
                    // ClassCastException, which the catch below logs and reports to logEvent like
                    // any other scheduling failure.
                    TransportEvent decoratedEvent = ((DefaultBackend) backend).decorate(event);

                    // Only the decorated event is queued. It travels with the scheduler and event
                    // info in a follow-up task of case 1, so the original event is not enqueued
                    // itself.
                    scheduler.workQueue.enqueue(new CaseTask(scheduler, eventInfo, decoratedEvent, 1));
                } catch (Exception e) {
                    String message = "Error scheduling event " + e.getMessage();
                    logger.warning(message);
                    logEvent.onScheduleFailed(e);
                }

                return;
            }
            case 14: {
                ViewGroup container = (ViewGroup) payload1;
                View child = (View) payload2;
                PendingOperation operation = (PendingOperation) payload3;

                // getClass acts as a null check on the container. The child's view transition is
                // then ended before the pending operation is finished through its owner's handler.
                container.getClass();
                container.endViewTransition(child);

                ((FragmentHandle) operation.owner.handler).finish(operation);
                return;
            }
            case 15: {
                FragmentHandle startHandler = (FragmentHandle) payload1;
                FragmentHandle runHandler = (FragmentHandle) payload2;
                TransitionInfo transitionInfo = (TransitionInfo) payload3;

                HostedFragment startFragment = startHandler.fragment;
                HostedFragment endFragment = runHandler.fragment;

                boolean openingTransition = transitionInfo.opening;

                // An opening transition asks the end fragment for its enter transition callback.
                // Otherwise the start fragment is asked.
                if (openingTransition) {
                    endFragment.getEnterTransitionCallback();
                } else {
                    startFragment.getEnterTransitionCallback();
                }

                return;
            }
            case 16: {
                SplitHost activity = (SplitHost) payload1;
                DynamicRangeSpec dynamicRange = (DynamicRangeSpec) payload2;
                FutureCompleter completer = (FutureCompleter) payload3;

                // On success the completer is set to null. A RuntimeException from apply goes to
                // setException instead of escaping. Throwables that are not RuntimeExceptions are
                // not caught here.
                try {
                    activity.controller.apply(dynamicRange);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }

                return;
            }
            case 17: {
                SplitHost activity = (SplitHost) payload1;
                Runnable enterSplitMode = (Runnable) payload2;
                Runnable leaveSplitMode = (Runnable) payload3;

                // Exactly one of the two runnables runs. The choice uses inSplitMode as it is when
                // this task runs, not when the task was created.
                if (activity.inSplitMode) {
                    enterSplitMode.run();
                } else {
                    leaveSplitMode.run();
                }

                return;
            }
            case 18: {
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) payload1;
                DrmSessionEventListener listener = (DrmSessionEventListener) payload2;
                Exception error = (Exception) payload3;

                DrmSessionEventListener.EventDispatcher.d(dispatcher, listener, error);
                return;
            }
            case 19: {
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) payload1;
                DrmSessionEventListener listener = (DrmSessionEventListener) payload2;
                KeyRequestInfo requestInfo = (KeyRequestInfo) payload3;

                DrmSessionEventListener.EventDispatcher.f(dispatcher, listener, requestInfo);
                return;
            }
            case 20: {
                SoloHost activity = (SoloHost) payload1;
                DynamicRangeSpec dynamicRange = (DynamicRangeSpec) payload2;
                FutureCompleter completer = (FutureCompleter) payload3;

                // Same handling as case 16, applied to a SoloHost controller: null on success,
                // RuntimeException to setException.
                try {
                    activity.controller.apply(dynamicRange);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }

                return;
            }
            case 21: {
                SoloHost activity = (SoloHost) payload1;
                Runnable enterSoloBackground = (Runnable) payload2;
                Runnable exitSoloBackground = (Runnable) payload3;

                // soloBackground is read when the task runs. True runs the first runnable and
                // false runs the second, never both.
                if (activity.soloBackground) {
                    enterSoloBackground.run();
                } else {
                    exitSoloBackground.run();
                }

                return;
            }
            case 22: {
                FontConfig config = (FontConfig) payload1;
                LoadListener listener = (LoadListener) payload2;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) payload3;

                try {
                    // A missing font loader becomes a RuntimeException, so it takes the same
                    // failure path as any other error in this block.
                    FontLoader fontLoader = FontProviderLookup.createLoader(config.source);

                    if (fontLoader == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    MetadataLoader loader = fontLoader.loader;

                    // The executor is assigned under the loader's lock. Any code synchronizing on
                    // that lock sees it before load is called.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }

                    fontLoader.loader.load(new LoadCallback(listener, executor));
                } catch (Throwable throwable) {
                    listener.onFailed(throwable);
                    executor.shutdown();
                }

                return;
            }
            case 23: {
                // The case 23 constructor stores the cause in payload1 and the callback in
                // payload2, which is why the slots are read out of order here.
                EncoderCallback callback = (EncoderCallback) payload2;
                String message = (String) payload3;
                Throwable throwable = (Throwable) payload1;

                callback.report(new EncodeError(message, throwable));
                return;
            }
            case 24: {
                CodecEncoder encoder = (CodecEncoder) payload1;
                ArrayList ignoredEncodedBuffers = (ArrayList) payload2;
                Runnable finishCallback = (Runnable) payload3;

                // With encoder state 8 the codec is left alone entirely. The finish callback and
                // the state handling below still run.
                if (encoder.state != 8) {
                    if (!ignoredEncodedBuffers.isEmpty()) {
                        Logs.debug(encoder.tag, "encoded data and input buffers are returned");
                    }

                    // stop is used when the input is not a SurfaceInput, when skipFlush is set, or
                    // when the stop-after-surface-removal quirk is registered. Only a surface
                    // input without those conditions reaches the branch below, which stops if
                    // stopOnReset is set and flushes otherwise.
                    if (!(encoder.input instanceof SurfaceInput)
                            || encoder.skipFlush
                            || QuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) != null) {
                        Logs.debug(encoder.tag, "mMediaCodec.stop()");
                        encoder.mediaCodec.stop();
                    } else {
                        if (encoder.stopOnReset) {
                            Logs.debug(encoder.tag, "mMediaCodec.stop()");
                            encoder.mediaCodec.stop();
                        } else {
                            Logs.debug(encoder.tag, "mMediaCodec.flush()");
                            encoder.mediaCodec.flush();
                        }

                        // codecFlushed is set after either stop or flush on the surface path. The
                        // first branch leaves it as it was, which decides whether resetBuffers
                        // runs later.
                        encoder.codecFlushed = true;
                    }
                }

                // finishCallback runs after the codec is stopped or flushed and before the state
                // is re-read.
                finishCallback.run();

                // The state is read once, before setState changes it
                int state = encoder.state;
                // Example: state 6 with a surface input, no skipFlush, no quirk and stopOnReset
                // false flushes the codec and skips resetBuffers. It then sets state 1 and calls
                // start followed by pause. State 7 releases instead, state 5 restarts without
                // pausing, and any other state just returns to 1.
                if (state == 7) {
                    encoder.release();
                } else {
                    if (!encoder.codecFlushed) {
                        encoder.resetBuffers();
                    }

                    encoder.setState(1);

                    if (state == 5 || state == 6) {
                        encoder.start();

                        if (state == 6) {
                            encoder.pause();
                        }
                    }
                }

                return;
            }
            case 25: {
                ObserverRegistry registry = (ObserverRegistry) payload1;
                StateObserver observer = (StateObserver) payload2;
                Executor executor = (Executor) payload3;

                Map observers = registry.observers;
                // Both getClass calls are null checks, so neither a null observer nor a null
                // executor reaches the map.
                observer.getClass();
                executor.getClass();
                // Adding an observer that is already present replaces its executor, following
                // Map.put.
                observers.put(observer, executor);

                // The new observer is sent the registry's current value straight away, on its own
                // executor.
                executor.execute(new TaskRunnable(14, observer, registry.current));
                return;
            }
            case 26: {
                EncoderControl control = (EncoderControl) payload1;
                Executor executor = (Executor) payload2;
                EncoderCallback callback = (EncoderCallback) payload3;

                CodecEncoder encoder = control.encoder;

                // Nothing is posted once the encoder state is 8.
                if (encoder.state != 8) {
                    try {
                        Objects.requireNonNull(callback);
                        executor.execute(new CallbackRunnable(callback, 0));
                    } catch (RejectedExecutionException e) {
                        Logs.warn(encoder.tag, "Unable to post to the supplied executor.", e);
                    }
                }

                return;
            }
            case 27: {
                FirebaseMessagingService service = (FirebaseMessagingService) payload1;
                Intent intent = (Intent) payload2;
                ResultSource result = (ResultSource) payload3;

                try {
                    service.b(intent);
                } finally {
                    result.setResult(null);
                }

                return;
            }
            case 28: {
                CameraPlugin plugin = (CameraPlugin) payload1;
                MethodCall call = (MethodCall) payload2;
                MethodChannel.Result result = (MethodChannel.Result) payload3;

                Activity activity = plugin.activity;

                // A finishing activity gets an immediate reply through the UI thread, and no
                // camera work is attempted.
                if (activity.isFinishing()) {
                    activity.runOnUiThread(new ResultRunnable(result, 1));
                    return;
                }

                try {
                    // Missing arguments fall back to defaults: camera "0", preset "low", audio
                    // enabled.
                    String cameraName = call.argument("cameraName");
                    if (cameraName == null) {
                        cameraName = "0";
                    }

                    String resolutionPreset = call.argument("resolutionPreset");
                    if (resolutionPreset == null) {
                        resolutionPreset = "low";
                    }

                    Boolean enableAudioArg = call.argument("enableAudio");
                    boolean enableAudio = enableAudioArg != null ? enableAudioArg.booleanValue() : true;

                    // valueOf needs the exact enum constant name and is case-sensitive. An unknown
                    // preset throws IllegalArgumentException, which the catch below logs and
                    // answers as an error.
                    ResolutionPreset resolutionEnum = ResolutionPreset.valueOf(resolutionPreset);
                    Map dimensionMap = CameraSizes.resolve(activity, cameraName, resolutionEnum);

                    Object sizeObject = dimensionMap.get("size");
                    // A missing entry under "size", or one that is not a Size, gets its own reply
                    // and ends the call before any camera state is changed.
                    Size videoSize = sizeObject instanceof Size ? (Size) sizeObject : null;

                    if (videoSize == null) {
                        activity.runOnUiThread(new ResultRunnable(result, 2));
                        return;
                    }

                    // The reply always carries texture id 0 and zero quarter turns. A 1280x720
                    // size becomes previewWidth 1280 and previewHeight 720.
                    Map<String, Object> reply = new HashMap<>();
                    reply.put("textureId", 0L);
                    reply.put("previewWidth", videoSize.getWidth());
                    reply.put("previewHeight", videoSize.getHeight());
                    reply.put("eventId", plugin.eventId);
                    reply.put("previewQuarterTurns", 0);

                    Object previewWidth = reply.get("previewWidth");
                    Object previewHeight = reply.get("previewHeight");
                    Object quarterTurns = reply.get("previewQuarterTurns");

                    Log.i("TAG", "open: width: " + previewWidth
                            + " height: " + previewHeight
                            + " currentOrientation: -1 quarterTurns: " + quarterTurns);

                    // Camera state fields are written only when a state object exists. The reply
                    // is sent either way.
                    CameraState cameraState = plugin.cameraState;
                    if (cameraState != null) {
                        cameraState.cameraName = cameraName;
                    }
                    if (cameraState != null) {
                        cameraState.resolution = resolutionEnum;
                    }
                    if (cameraState != null) {
                        cameraState.enableAudio = enableAudio;
                    }
                    if (cameraState != null) {
                        cameraState.options = plugin.options;
                    }

                    // A current view, if there is one, switches to the chosen camera before the
                    // reply is posted.
                    CameraView fragment = plugin.currentView();
                    if (fragment != null) {
                        fragment.switchCamera(cameraName);
                    }

                    activity.runOnUiThread(new ReplyRunnable(10, result, reply));
                } catch (Exception e) {
                    Log.e("TAG", "instantiateCamera failed", e);
                    activity.runOnUiThread(new ReplyRunnable(11, e, result));
                }

                return;
            }
            default: {
                ConfigureTask recorderConfigure = (ConfigureTask) payload1;
                StreamRequest surfaceRequest = (StreamRequest) payload2;
                TimeSource timeSource = (TimeSource) payload3;

                // A request whose surface future is already done is not serviced again. It falls
                // through to the ignore log at the end.
                if (!surfaceRequest.surfaceHandle.future.isDone()) {
                    EncoderSession pendingEncoder = recorderConfigure.recorder.encoderSession;
                    int pendingState = States.ordinal(pendingEncoder.state);
                    // The pending session is kept when it already serves this request and no reconfiguration is asked for
                    boolean reuseSession = false;

                    // Ordinal 0, as well as ordinals 2 and 4, always builds a new session.
                    // Ordinals 1 and 3 compare the request by reference. Any unlisted ordinal
                    // reports a state error and returns without logging.
                    if (pendingState != 0) {
                        switch (pendingState) {
                            case 1:
                            case 3:
                                reuseSession = pendingEncoder.streamRequest == surfaceRequest
                                        && !recorderConfigure.recorder.shouldReconfigure();
                                break;
                            case 2:
                            case 4:
                                break;
                            default:
                                Errors.stateErrorOf("State ", StateNames.nameOf(pendingEncoder.state), " is not handled");
                                return;
                        }
                    }

                    if (!reuseSession) {
                        VideoRecorder recorder = recorderConfigure.recorder;
                        EncoderSession encoderSession = new EncoderSession(recorder.encoderFactory, recorder.sequentialExecutor, recorder.ioExecutor);
                        MediaSpec videoInfo = (MediaSpec) VideoRecorder.fetch(recorderConfigure.recorder.mediaSpecSource);
                        DynamicRangeSpec dynamicRange = surfaceRequest.dynamicRange;

                        EncoderProfile mediaSpecProvider = EncoderProfiles.resolve(recorderConfigure.recorder.capabilities, dynamicRange, videoInfo);
                        VideoSpec videoSpec = videoInfo.videoSpec;
                        Size video = surfaceRequest.resolution;
                        Range frameRate = surfaceRequest.frameRateRange;

                        // The getClass calls are null checks. A missing time source, video spec,
                        // resolution or frame-rate range fails here, before any encoder config is
                        // built.
                        timeSource.getClass();
                        videoSpec.getClass();
                        video.getClass();
                        frameRate.getClass();

                        MetaSupplier dynamicVideoMetaSupplier = mediaSpecProvider.dynamicMeta;

                        // A profile with dynamic metadata uses the metadata-aware supplier, and
                        // the plain supplier is used otherwise. Either way get produces the config
                        // immediately.
                        EncoderConfig encoderParams = (dynamicVideoMetaSupplier != null
                                ? new MetaEncoderConfigSupplier(mediaSpecProvider.mimeType, timeSource, videoSpec, video, dynamicVideoMetaSupplier, dynamicRange, frameRate)
                                : new EncoderConfigSupplier(mediaSpecProvider.mimeType, timeSource, videoSpec, video, dynamicRange, frameRate)).get();
                        boolean overrideDataSpace = recorderConfigure.recorder.overrideDataSpace;

                        // The data space is replaced only when it is unspecified, the recorder
                        // allows overriding, and the default-data-space quirk is registered.
                        if (Helpers.equal(encoderParams.dataSpace, DataSpace.unspecified)) {
                            MediaCodecDefaultDataSpaceQuirk dataSpaceQuirk =
                                    (MediaCodecDefaultDataSpaceQuirk) QuirkRegistry.quirks.get(MediaCodecDefaultDataSpaceQuirk.class);

                            if (overrideDataSpace && dataSpaceQuirk != null) {
                                EncoderConfigBuilder encoderParamsBuilder = new EncoderConfigBuilder();
                                encoderParamsBuilder.mimeType = encoderParams.mimeType;
                                encoderParamsBuilder.profile = encoderParams.profile;
                                encoderParamsBuilder.inputTimebase = encoderParams.inputTimebase;
                                encoderParamsBuilder.resolution = encoderParams.resolution;
                                encoderParamsBuilder.colorFormat = encoderParams.colorFormat;
                                encoderParamsBuilder.dataSpace = encoderParams.dataSpace;
                                encoderParamsBuilder.frameRate = encoderParams.frameRate;
                                encoderParamsBuilder.captureFrameRate = encoderParams.captureFrameRate;
                                encoderParamsBuilder.iFrameInterval = encoderParams.iFrameInterval;
                                encoderParamsBuilder.bitrate = encoderParams.bitrate;
                                // This later assignment overrides the copy made above. The rebuilt
                                // config therefore differs from the original only in its data
                                // space.
                                encoderParamsBuilder.dataSpace = DataSpace.defaultSpace;
                                encoderParams = encoderParamsBuilder.build();
                            }
                        }

                        // The config is stored on the recorder whether or not configuring the
                        // session succeeds.
                        recorder.encoderConfig = encoderParams;

                        PendingFuture configureFuture;
                        // A new session whose state ordinal is not 0 yields an already failed
                        // future carrying an IllegalStateException, rather than a thrown
                        // exception.
                        if (States.ordinal(encoderSession.state) != 0) {
                            IllegalStateException error = new IllegalStateException("configure() shouldn't be called in "
                                    .concat(StateNames.nameOf(encoderSession.state)));
                            configureFuture = new FailedFuture(1, error);
                        } else {
                            encoderSession.state = 2;
                            encoderSession.streamRequest = surfaceRequest;
                            Logs.debug("VideoEncoderSession", "Create VideoEncoderSession: " + encoderSession);

                            // Each completer is linked to its own future and tagged with the
                            // session. If storing the completer on the session fails, that future
                            // fails with the exception.
                            FutureCompleter releasedCompleter = new FutureCompleter();
                            releasedCompleter.cancellationFuture = new SettableResult();
                            CompleterFuture releasedFuture = new CompleterFuture(releasedCompleter);
                            releasedCompleter.future = releasedFuture;
                            releasedCompleter.tag = States.class;
                            try {
                                encoderSession.releasedCompleter = releasedCompleter;
                                releasedCompleter.tag = "ReleasedFuture " + encoderSession;
                            } catch (Exception e) {
                                releasedFuture.setException(e);
                            }
                            encoderSession.releasedFuture = releasedFuture;

                            FutureCompleter readyCompleter = new FutureCompleter();
                            readyCompleter.cancellationFuture = new SettableResult();
                            CompleterFuture readyFuture = new CompleterFuture(readyCompleter);
                            readyCompleter.future = readyFuture;
                            readyCompleter.tag = States.class;
                            try {
                                encoderSession.readyToReleaseCompleter = readyCompleter;
                                readyCompleter.tag = "ReadyToReleaseFuture " + encoderSession;
                            } catch (Exception e) {
                                readyFuture.setException(e);
                            }
                            encoderSession.readyToReleaseFuture = readyFuture;

                            CompleterFuture configured = FutureAdapter.create(new CaseTask(encoderSession, surfaceRequest, encoderParams, 10));
                            Helpers.addCallback(configured, new KeyedCallback(25, encoderSession), encoderSession.executor);
                            configureFuture = Helpers.nonCancellable(configured);
                        }

                        // The recorder points at the new session before configuration finishes.
                        // The outcome is handled on the recorder's sequential executor by a
                        // callback holding both the configure task and the session.
                        recorder.encoderSession = encoderSession;

                        Helpers.addCallback(configureFuture,
                                new PairCallback(14, recorderConfigure, encoderSession),
                                recorder.sequentialExecutor);

                        return;
                    }
                }

                // Reached when the request was already serviced or the pending session is kept.
                Logs.info("Recorder",
                        "Ignore the SurfaceRequest " + surfaceRequest
                                + " isServiced: " + surfaceRequest.surfaceHandle.future.isDone()
                                + " VideoEncoderSession: " + recorderConfigure.recorder.encoderSession
                                + " has been configured with a persistent in-progress recording.");
                return;
            }
        }
    }

    /**
     * Builds case 16: apply a dynamic range through a SplitHost controller and complete the
     * completer.
     */
    public DispatchRunnable(SplitHost activity, DynamicRangeSpec dynamicRange, FutureCompleter completer) {
        this.caseId = 16;
        this.payload1 = activity;
        this.payload2 = dynamicRange;
        this.payload3 = completer;
    }

    /**
     * Builds case 13. logEvent is kept outside the payload slots and is assigned here.
     */
    public DispatchRunnable(EventScheduler scheduler, EventInfo eventInfo, LogEvent logEvent, TransportEvent event) {
        this.caseId = 13;
        this.payload1 = scheduler;
        this.payload2 = eventInfo;
        this.payload3 = event;
        this.logEvent = logEvent;
    }

    /**
     * The caller passes 10 or 11 to choose between enter and remove. eventType is not stored, and
     * run derives it again from the frame.
     */
    public DispatchRunnable(FrameDispatcher dispatcher, EventType eventType, Frame frame, Object callback, int caseId) {
        this.caseId = caseId;
        this.payload1 = dispatcher;
        this.payload2 = frame;
        this.payload3 = callback;
    }

    /**
     * Builds case 20, the SoloHost counterpart of case 16.
     */
    public DispatchRunnable(SoloHost activity, DynamicRangeSpec dynamicRange, FutureCompleter completer) {
        this.caseId = 20;
        this.payload1 = activity;
        this.payload2 = dynamicRange;
        this.payload3 = completer;
    }

    /**
     * Builds case 23. variant is not stored, and the cause goes into payload1 ahead of the
     * callback and message.
     */
    public DispatchRunnable(EncoderCallback callback, int variant, String message, Throwable cause) {
        this.caseId = 23;
        this.payload2 = callback;
        this.payload3 = message;
        this.payload1 = cause;
    }

    /**
     * General form used by the remaining cases, including the case 8 instance that case 7 creates.
     */
    public DispatchRunnable(Object payload1, Object payload2, Object payload3, int caseId) {
        this.caseId = caseId;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
    }
}
