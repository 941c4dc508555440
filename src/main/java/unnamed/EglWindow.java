/*
 * Sets up and tears down one EGL display, context and surface for OpenGL ES 2 rendering. create
 * starts the default display and picks an RGBA8888 config that supports ES 2 and recording. It
 * then makes a context, which may share objects with another, and a pbuffer or window surface, and
 * only after that marks the window active. makeCurrent and release both check the active flag, so
 * a released window will not bind and a second release does nothing. release sets the public
 * handles back to the EGL "no" values.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One EGL context with its surface: a pbuffer of the given size, or a window surface on a Surface.
 */
public final class EglWindow {
    // The caller's defaults mask; every field starts at its default here.
    public final int defaults;
    /**
     * Set last in create and cleared first in release; getAndSet lets only one release caller see
     * true and run the teardown.
     */
    public final AtomicBoolean active = new AtomicBoolean(false);
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public EGLSurface surface = EGL14.EGL_NO_SURFACE;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public int width;
    public int height;

    public EglWindow(int defaults) {
        this.defaults = defaults;
    }

    /** window null makes a width×height pbuffer; share, when given, shares its GL objects. */
    public void create(int width, int height, Object window, EGLContext share) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The version array receives the major number at index 0 and the minor at index 1.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed");
        }
        // EGL_RECORDABLE_ANDROID: the surface may feed a MediaCodec input surface.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is asked for; a true return with count 0 still means no config matched
        // the attributes.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("No EGL config");
        }
        eglContext = EGL14.eglCreateContext(display, configs[0], share == null ? EGL14.EGL_NO_CONTEXT : share,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (window == null) {
            surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        } else {
            surface = EGL14.eglCreateWindowSurface(display, configs[0], window, new int[]{EGL14.EGL_NONE}, 0);
        }
        // Stored as passed even for a window surface, whose size is not set from these values.
        this.width = width;
        this.height = height;
        active.set(true);
    }

    public boolean makeCurrent() {
        return active.get() && EGL14.eglMakeCurrent(display, surface, surface, eglContext);
    }

    public void swapBuffers() {
        EGL14.eglSwapBuffers(display, surface);
    }

    public void release() {
        if (!active.getAndSet(false)) {
            return;
        }
        // Unbinds the context from this thread first; under EGL, destroying a current surface or
        // context is deferred until it is no longer current.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, eglContext);
        EGL14.eglReleaseThread();
        display = EGL14.EGL_NO_DISPLAY;
        surface = EGL14.EGL_NO_SURFACE;
        eglContext = EGL14.EGL_NO_CONTEXT;
    }
}
