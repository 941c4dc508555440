/*
 * Runs a GL rendering pipeline in which frames from a SurfaceTexture are latched on a preview EGL
 * surface and then drawn to encode, overlay and capture surfaces. startThreads must run first: it
 * builds a single-thread executor and a HandlerThread, creates the preview and copy surfaces,
 * enables the orientation listener and submits a StartTask. While the running flag is set,
 * onFrameAvailable submits a FrameAvailableTask, and drawFrame is the per-frame routine. Filters
 * arrive through setFilter and are applied inside drawFrame. stopRendering clears the flag and
 * runs a StopTask, or calls release directly when no executor exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.OrientationEventListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FrameRenderer implements SurfaceTexture.OnFrameAvailableListener, StreamRenderer {
    public final Context context;
    /**
     * drawFrame and onFrameAvailable return at once while this is false; stopRendering clears it.
     */
    public final AtomicBoolean running;
    /**
     * Filter changes and the input texture update are done with this surface's context current,
     * and copySurface is created sharing its EGL context.
     */
    public final EglWindow previewSurface;
    public final EglWindow encodeSurface;
    public final EglWindow overlaySurface;
    public final EglWindow copySurface;
    public final EglWindow captureSurface;
    /**
     * If this holds any entry, drawFrame and release throw through
     * RuntimeSupport.iterationFailure.
     */
    public final ConcurrentHashMap pendingTasks;
    public final GlRenderer renderer;

    public Rotation rotation;
    /**
     * Size used for the encode output and as the capture fallback; startThreads clamps negative
     * values to 0.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Zero means the capture viewport uses frameWidth/frameHeight instead.
     */
    public int outputWidth;
    public int outputHeight;
    public boolean flipVertical;
    public boolean flipHorizontal;
    public ThreadPoolExecutor executor;
    /**
     * Backs the single-thread executor; startThreads and stopRendering clear it, which drops
     * queued tasks.
     */
    public final LinkedBlockingQueue taskQueue;
    public final ScaleMode scaleMode;
    public final FrameThrottle frameThrottle;
    public final FrameState frameState;

    public HandlerThread glThread;
    public final MultiRoleHolder orientationListener;
    /**
     * Filled by setFilter; drawFrame takes at most one entry per call, so several queued filters
     * are applied over successive frames.
     */
    public final LinkedBlockingQueue frameQueue;

    public FrameRenderer(Context context) {
        this.context = context;

        running = new AtomicBoolean(false);
        previewSurface = new EglWindow(10);
        encodeSurface = new EglWindow(10);
        overlaySurface = new EglWindow(10);
        copySurface = new EglWindow(10);
        captureSurface = new EglWindow(10);
        pendingTasks = new ConcurrentHashMap();
        renderer = new GlRenderer();
        rotation = Rotation.NONE;
        frameQueue = new LinkedBlockingQueue();
        taskQueue = new LinkedBlockingQueue();
        scaleMode = ScaleMode.Adjust;
        frameThrottle = new FrameThrottle();
        frameState = new FrameState();
        // OrientationCallback receives this renderer, so orientation events can reach it.
        orientationListener = new MultiRoleHolder(context, new OrientationCallback(this));
    }

    public final void drawFrame(boolean updateOnly) {
        if (!running.get())
            return;
        // Sampled once per call so every output of this frame agrees; the preview is still updated
        // when skipping.
        var skip = frameThrottle.shouldSkip();
        if (!updateOnly)
            frameState.frameRequested = true;
        // take follows the isEmpty check, and the filter is applied only when the preview context
        // could be made current.
        if (!frameQueue.isEmpty() && renderer.ready.get()) {
            try {
                if (previewSurface.makeCurrent()) {
                    var fd = (QueuedInput) frameQueue.take();
                    renderer.applyInput(fd.program, fd.context);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }

        if (previewSurface.active.get() && renderer.ready.get()) {
            if (!previewSurface.makeCurrent())
                return;
            // updateTexImage must run with the texture's owning context current, which is why the
            // preview surface is made current first.
            renderer.inputSource.surfaceTexture.updateTexImage();
            renderer.drawInput();
            previewSurface.swapBuffers();
        }

        // One timestamp for the whole frame, given to eglPresentationTimeANDROID for both the
        // encode and overlay surfaces.
        var outputTimestamp = SystemClock.elapsedRealtimeNanos();
        // The first rotation mode always flips, the second never does, the third uses the configured flags
        boolean flipV;
        int mode = rotation.ordinal();
        if (mode == 0) {
            flipV = true;
        } else if (mode == 1) {
            flipV = false;
        } else if (mode == 2) {
            flipV = flipVertical;
        } else {
            // An ordinal above 2 ends the frame here, before any output surface is drawn.
            BranchErrors.noMatch();
            return;
        }
        boolean flipH;
        mode = rotation.ordinal();
        if (mode == 0) {
            flipH = true;
        } else if (mode == 1) {
            flipH = false;
        } else if (mode == 2) {
            flipH = flipHorizontal;
        } else {
            BranchErrors.noMatch();
            return;
        }

        // One shared render(false) pass serves encode, overlay and copy; the capture and task
        // paths use render(true) on the preview surface instead.
        if (encodeSurface.active.get()
                || overlaySurface.active.get()
                || copySurface.active.get()) {
            renderer.render(false);
        }
        if (encodeSurface.active.get() && renderer.ready.get() && !skip) {
            int width = frameWidth;
            int height = frameHeight;
            if (encodeSurface.makeCurrent()) {
                // Encode output is sized to frameWidth x frameHeight, while the overlay below
                // passes 0x0.
                renderer.renderToSize(width, height, flipV);
                EGLExt.eglPresentationTimeANDROID(
                        encodeSurface.display,
                        encodeSurface.surface,
                        outputTimestamp);
                encodeSurface.swapBuffers();
            }
        }

        if (overlaySurface.active.get() && renderer.ready.get() && !skip)
            if (overlaySurface.makeCurrent()) {
                renderer.renderToSize(0, 0, flipV);
                EGLExt.eglPresentationTimeANDROID(
                        overlaySurface.display,
                        overlaySurface.surface,
                        outputTimestamp);
                overlaySurface.swapBuffers();
            }

        if (captureSurface.active.get() && renderer.ready.get() && !skip) {
            // Example: outputWidth 0 and frameWidth 1280 give a capture width of 1280.
            var outWidth = outputWidth == 0 ? frameWidth : outputWidth;
            var outHeight = outputHeight == 0 ? frameHeight : outputHeight;
            // Before capture, the frame is also rendered to the preview surface with render(true).
            if (previewSurface.makeCurrent()) {
                renderer.render(true);
                previewSurface.swapBuffers();
            }
            if (captureSurface.makeCurrent()) {
                var program = renderer.outputProgram;
                // Resets the output program's MVP matrix to a transform with both flips false.
                TextureProgram.setMatrix(0, GlUtils.createTransform(false, false), program.mvpMatrix);
                int texWidth = program.textureWidth;
                int texHeight = program.textureHeight;
                int contentWidth;
                int contentHeight = texWidth;
                // Swap the texture dimensions depending on its orientation and the horizontal flip
                if ((float) texWidth / texHeight >= 1.0F) {
                    // Example: a 1920x1080 texture with flipH true gives content 1080x1920, and
                    // with flipH false it stays 1920x1080; a 1080x1920 texture with flipH true
                    // stays 1080x1920, and with flipH false becomes 1920x1080.
                    contentWidth = flipH ? texHeight : texWidth;
                    if (!flipH) {
                        contentHeight = texHeight;
                    }
                } else {
                    contentWidth = flipH ? texWidth : texHeight;
                    if (flipH) {
                        contentHeight = texHeight;
                    }
                }
                // The viewport depends on scaleMode, the output size and the content size;
                // scaleMode is fixed at Adjust by the constructor.
                var viewport = GlUtils.computeViewport(scaleMode, outWidth, outHeight, contentWidth, contentHeight);
                GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
                program.draw();
                captureSurface.swapBuffers();
            }
        }

        if (!pendingTasks.isEmpty() && renderer.ready.get() && !skip) {
            // Skips the extra preview render when capture already did it this frame.
            if (!captureSurface.active.get()) {
                if (previewSurface.makeCurrent()) {
                    renderer.render(true);
                    previewSurface.swapBuffers();
                }
            }
            Collection values = pendingTasks.values();
            Iterator iterator = CollectionUtils.toList(values).iterator();
            // Registered entries are not supported; the first one fails
            if (iterator.hasNext()) {
                throw RuntimeSupport.iterationFailure(iterator);
            }
        }
    }

    /**
     * Disables orientation tracking and resets lastRotation to -1. It then releases the output
     * surfaces before the preview surface, whose context copySurface shares, and the renderer
     * last.
     */
    public final void release() {
        ((DeviceOrientationListener) orientationListener.listener).disable();
        orientationListener.lastRotation = -1;
        copySurface.release();
        encodeSurface.release();
        overlaySurface.release();
        Iterator iterator = pendingTasks.values().iterator();
        // If any entry is registered, this throws before the capture surface, preview surface and
        // renderer are released.
        if (iterator.hasNext()) {
            throw RuntimeSupport.iterationFailure(iterator);
        }
        pendingTasks.clear();
        captureSurface.release();
        previewSurface.release();
        renderer.release();
    }

    @Override
    public final Point getEncoderSize() {
        return new Point(frameWidth, frameHeight);
    }

    @Override
    public final SurfaceTexture getSurfaceTexture() {
        return renderer.getSurfaceTexture();
    }

    @Override
    public final void setRotation(int degree) {
        // Only stores the degree in the renderer; the rotation field that picks the flip flags is
        // separate.
        renderer.rotation = degree;
    }

    @Override
    public final void setFilter(GlBaseProgram glProgram) {
        // Built on the GL thread by the next drawFrame, before the texture update.
        frameQueue.add(new QueuedInput(glProgram, context));
    }

    /**
     * Safe to repeat in sequence: it drops queued tasks, shuts down any earlier executor and GL
     * thread, and recreates the preview and copy surfaces.
     */
    public final void startThreads() {
        var queue = taskQueue;
        queue.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
        // One core and one maximum thread over taskQueue, so tasks run one at a time in submission
        // order.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, queue);
        if (glThread != null) {
            glThread.quitSafely();
        }
        glThread = new HandlerThread("GlStreamHandler");
        glThread.start();
        // Clamped so a negative frame size becomes 0 for the copy surface and StartTask.
        int width = Math.max(frameWidth, 0);
        int height = Math.max(frameHeight, 0);
        previewSurface.release();
        // The preview surface is 2x2 with no shared context; copySurface is then created at the
        // frame size, sharing the preview's EGL context.
        previewSurface.create(2, 2, null, null);
        copySurface.release();
        copySurface.create(width, height, null, previewSurface.eglContext);
        OrientationEventListener listener = (DeviceOrientationListener) orientationListener.listener;
        if (listener.canDetectOrientation()) {
            orientationListener.lastRotation = -1;
            // The adjusted rotation is computed but not used further
            int degrees = CommonUtils.getDisplayRotation((Context) orientationListener.context);
            // Example: display rotation 0 gives 270, and 180 gives 90.
            if (degrees == 0) {
                degrees = 270;
            } else {
                degrees -= 90;
            }
            listener.enable();
        }
        if (executor != null)
            MediaUtils.runWithTimeout(executor, 5000, new StartTask(
                    this,
                    width,
                    height,
                    0
            ));
    }

    public final void stopRendering() {
        // Clearing the flag first makes frame callbacks and drawFrame return at once; then any
        // frameState job is cancelled and the GL thread is stopped.
        running.set(false);
        frameState.active = false;
        var job = frameState.job;
        if (job != null) {
            job.cancel(null);
        }
        frameState.frameRequested = false;
        if (glThread != null) {
            glThread.quitSafely();
        }
        glThread = null;
        taskQueue.clear();
        // With an executor, StopTask is handed to it before shutdownNow; without one, release runs
        // on the caller's thread.
        if (executor != null) {
            MediaUtils.runWithTimeout(executor, 100L, new StopTask(
                    this,
                    0
            ));
            executor.shutdownNow();
            executor = null;
        } else {
            this.release();
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (!running.get()) {
            return;
        }
        // After stopRendering the executor is null, so frame callbacks arriving then are dropped.
        if (executor != null)
            executor.execute(new FrameAvailableTask(this, 2));
    }
}
