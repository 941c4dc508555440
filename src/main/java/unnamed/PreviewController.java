/*
 * Ties a capture source, a frame renderer, lazily held video and audio encoders and a muxer, and a
 * stream client into one preview-and-record controller. startPreview starts the renderer threads
 * and capture device if needed and points the renderer's capture surface at the caller's Surface.
 * stopPreview and stopRecording each shut the shared capture device and renderer only when the
 * other side is not still using them, judged by previewStarted, previewStopped and whether the
 * session state is active.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.ExecutorService;

public final class PreviewController {
    public final CaptureSource captureSource;
    public final MultiRoleHolder throttle;
    public final FrameRenderer renderer;
    public final CodecState sessionState;
    public final FrameClock clock;
    public final SurfaceBinder previewView;
    public final StreamClient streamClient;
    public final ControllerFactory videoEncoderFactory;
    public final LazyValue videoEncoderLazy;
    public final ControllerFactory audioEncoderFactory;
    public final LazyValue audioEncoderLazy;
    public final ControllerFactory muxerFactory;
    public final LazyValue muxerLazy;
    public final ControllerFactory stateFactory;
    public final ControllerFactory recorderFactory;
    /**
     * previewStarted is set by startPreview and cleared by stopPreview; stopRecording reads it to
     * decide whether the capture device and renderer may be stopped.
     */
    public boolean previewStarted;
    public boolean previewStopped;
    /**
     * When set, stopRecording skips releasing the muxer unless the audio encoder reports stopped.
     */
    public boolean closeRequested;

    public PreviewController(Context context, ClientSettings clientSettings) {
        captureSource = new CaptureSource(context);
        throttle = new MultiRoleHolder(10);
        recorderFactory = new ControllerFactory(this, 1);
        videoEncoderLazy = new LazyValue(new ControllerProvider(this, 0));
        audioEncoderLazy = new LazyValue(new ControllerProvider(this, 1));
        muxerLazy = new LazyValue(new ControllerProvider(this, 2));
        renderer = new FrameRenderer(context);
        sessionState = new CodecState();
        clock = new FrameClock();
        IndexedAction onCreated = new IndexedAction(4, this);
        IndexedConsumer onChanged = new IndexedConsumer(1, this);
        ControllerProvider onDestroyed = new ControllerProvider(this, 3);
        SurfaceBinder binder = new SurfaceBinder();
        binder.createdCallback = onCreated;
        binder.changedCallback = onChanged;
        binder.destroyedCallback = onDestroyed;
        // The binder's three callbacks are assigned before holderCallback wraps the binder, and
        // stopPreview later removes this holderCallback from the SurfaceView's holder.
        binder.holderCallback = new HolderCallback(binder);
        previewView = binder;
        videoEncoderFactory = new ControllerFactory(this, 0);
        audioEncoderFactory = new ControllerFactory(this, 2);
        muxerFactory = new ControllerFactory(this, 3);
        streamClient = new StreamClient(clientSettings, 1);
        // The audio codec is fixed to OPUS. If the stream client lacks Opus support,
        // throwIllegalArgument runs, and the throw null after it is reached only if that call
        // returns.
        AudioCodec codec = AudioCodec.OPUS;
        if (!streamClient.opusSupported) {
            switch (codec) {
                case OPUS -> {
                    ExceptionHandler.throwIllegalArgument("Unsupported codec: OPUS");
                    throw null;
                }
                default -> {
                }
            }
        }
        sessionState.codec = codec;
        // This first use of getMuxerState runs inside the constructor, before stateFactory is
        // assigned on the next line.
        getMuxerState().mimeType = "audio/opus";
        stateFactory = new ControllerFactory(this, 4);
    }

    public final OutputMuxer getMuxerState() {
        return (OutputMuxer) muxerLazy.getValue();
    }

    public final MediaEncoder getVideoEncoder() {
        return (MediaEncoder) videoEncoderLazy.getValue();
    }

    public final MediaEncoder getAudioEncoder() {
        return (MediaEncoder) audioEncoderLazy.getValue();
    }

    public final void stopEncoders() {
        if (getVideoEncoder().running) {
            getVideoEncoder().stop();
        }
        if (getAudioEncoder().running) {
            getAudioEncoder().stop();
        }
    }

    /**
     * Starts rendering the preview to the given surface with the given size.
     */
    public final void startPreview(Surface surface, int width, int height) {
        // Checks run in this order: an invalid Surface goes to throwIllegalArgument, and a second
        // call without stopPreview goes to throwIllegalState. previewStarted is set before any
        // start work.
        if (surface.isValid()) {
            if (!previewStarted) {
                previewStarted = true;
                FrameRenderer renderer = this.renderer;
                // Renderer threads and the capture device are started only when not already
                // running, and the device is started on the renderer's surface texture.
                if (!renderer.running.get()) {
                    renderer.startThreads();
                }
                CaptureSource captureSource = this.captureSource;
                CaptureDevice device = captureSource.device;
                if (!device.running) {
                    captureSource.start(renderer.renderer.getSurfaceTexture());
                }
                EglWindow captureSurface = renderer.captureSurface;
                EglWindow mainSurface = renderer.previewSurface;
                // The capture surface is recreated on the caller's Surface, sharing the preview
                // surface's EGL context, only when that preview surface is active; the output size
                // below is stored either way.
                if (mainSurface.active.get()) {
                    captureSurface.release();
                    captureSurface.create(2, 2, surface, mainSurface.eglContext);
                }
                renderer.outputWidth = width;
                renderer.outputHeight = height;
            } else {
                ExceptionHandler.throwIllegalState("Preview already started, stopPreview before startPreview again");
            }
        } else {
            ExceptionHandler.throwIllegalArgument("Make sure the Surface is valid");
        }
    }

    /**
     * Stops the preview; with detachView set, also detaches the SurfaceView callback.
     */
    public final void stopPreview(boolean detachView) {
        // The capture device and renderer are stopped only when previewStopped is false and the
        // session is inactive, while the capture surface is released in every case.
        previewStarted = false;
        CodecState session = sessionState;
        if (!previewStopped && !session.isActive()) {
            CaptureDevice device = captureSource.device;
            if (device.running) {
                device.stop(true);
            }
        }
        FrameRenderer renderer = this.renderer;
        renderer.captureSurface.release();
        if (!previewStopped && !session.isActive()) {
            renderer.stopRendering();
        }
        // With detachView, the holder callback is removed if a SurfaceView and its holder exist,
        // and surfaceView is nulled either way.
        if (detachView) {
            SurfaceBinder previewView = this.previewView;
            SurfaceView view = (SurfaceView) previewView.surfaceView;
            if (view != null) {
                SurfaceHolder holder = view.getHolder();
                if (holder != null) {
                    holder.removeCallback((HolderCallback) previewView.holderCallback);
                }
            }
            previewView.surfaceView = null;
        }
    }

    /**
     * Stops the stream and resets the encoders and the muxer.
     */
    public final void stopRecording() {
        previewStopped = false;

        // The stream job is launched on an IO scope before any state check, so it runs even while
        // the session stays active.
        Launcher.launch(Scopes.create(IoDispatcher.INSTANCE), null, null, new StreamJob(streamClient, null, 1), 3);

        CodecState session = sessionState;
        // The remaining teardown happens only if the session is inactive; the capture device and
        // renderer are left running while preview is still started.
        if (!session.isActive()) {
            if (!previewStarted) {
                CaptureDevice device = captureSource.device;
                if (device.running) {
                    device.stop(true);
                }
            }
            MultiRoleHolder throttle = this.throttle;
            if (((RepeatingTask) throttle.state).running) {
                throttle.listener = null;
                ((RepeatingTask) throttle.state).cancel();
            }
            FrameRenderer renderer = this.renderer;
            ExecutorService executor = renderer.executor;
            // Two renderer jobs are queued in order, kind 1 then kind 0, each only if the executor
            // is non-null.
            if (executor != null) {
                executor.submit(new RendererJob(renderer, 1));
            }
            ExecutorService rendererExecutor = renderer.executor;
            if (rendererExecutor != null) {
                rendererExecutor.submit(new RendererJob(renderer, 0));
            }
            if (!previewStarted) {
                this.renderer.stopRendering();
            }
            getVideoEncoder().reset(true);
            getAudioEncoder().reset(true);
            getMuxerState().reset(true);
            if (!sessionState.isActive()) {
                CodecState state = sessionState;
                state.videoTrack = null;
                state.audioTrack = null;
            }
            // With closeRequested set, the method returns early unless the audio encoder reports
            // stopped, which leaves the muxer unreleased.
            if (closeRequested) {
                MediaEncoder audioEncoder = getAudioEncoder();
                if (!audioEncoder.isStopped(
                    audioEncoder.inputState,
                    audioEncoder.outputState,
                    audioEncoder.formatState,
                    audioEncoder.bufferState,
                    audioEncoder.codecState,
                    audioEncoder.surfaceState)) {
                    return;
                }
            }
            MediaEncoder videoEncoder = getVideoEncoder();
            // The muxer releases its pendingOutput only once the video encoder reports stopped
            // across its six state fields.
            if (videoEncoder.isStopped(
                videoEncoder.inputState,
                videoEncoder.outputState,
                videoEncoder.formatState,
                videoEncoder.bufferState,
                videoEncoder.codecState,
                videoEncoder.surfaceState)) {
                OutputMuxer muxer = getMuxerState();
                muxer.release(muxer.pendingOutput);
            }
        }
    }
}
