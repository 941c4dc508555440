package unnamed;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Test shadows that record the GL calls the code under test makes (the host GL draws nothing). */
public final class GlRecorder {
    public static final List<String> CALLS = new ArrayList<>();
    public static final List<String> SOURCES = new ArrayList<>();
    public static final List<String> NAMES = new ArrayList<>();

    /** The location the shadow hands out for an attribute or uniform name. */
    public static int location(String name) {
        if (!NAMES.contains(name)) {
            NAMES.add(name);
        }
        return 100 + NAMES.indexOf(name);
    }

    static void call(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(line.length() == 0 ? "" : " ").append(part);
        }
        CALLS.add(line.toString());
    }

    @Implements(GLES20.class)
    public static class Gles extends ShadowGLES20 {
        @Implementation
        protected static void glShaderSource(int shader, String source) {
            SOURCES.add(source);
        }

        @Implementation
        protected static void glLinkProgram(int program) {
            call("link", program);
        }

        @Implementation
        protected static int glGetAttribLocation(int program, String name) {
            return location(name);
        }

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            return location(name);
        }

        @Implementation
        protected static void glUseProgram(int program) {
            call("use", program);
        }

        @Implementation
        protected static void glVertexAttribPointer(int loc, int size, int type, boolean norm, int stride, Buffer b) {
            call("attrib", loc, size, type, stride, b.position());
        }

        @Implementation
        protected static void glEnableVertexAttribArray(int loc) {
            call("enable", loc);
        }

        @Implementation
        protected static void glDisableVertexAttribArray(int loc) {
            call("disable", loc);
        }

        @Implementation
        protected static void glUniformMatrix4fv(int loc, int count, boolean transpose, float[] m, int offset) {
            // m[5] is the y scale: -1 when the picture is flipped vertically.
            call("matrix", loc, m[offset + 5]);
        }

        @Implementation
        protected static void glUniform1f(int loc, float x) {
            call("1f", loc, x);
        }

        @Implementation
        protected static void glUniform2f(int loc, float x, float y) {
            call("2f", loc, x, y);
        }

        @Implementation
        protected static void glUniform3f(int loc, float x, float y, float z) {
            call("3f", loc, x, y, z);
        }

        @Implementation
        protected static void glUniform1i(int loc, int x) {
            call("1i", loc, x);
        }

        @Implementation
        protected static void glActiveTexture(int unit) {
            call("active", unit);
        }

        @Implementation
        protected static void glBindTexture(int target, int id) {
            call("bind", target, id);
        }

        @Implementation
        protected static void glViewport(int x, int y, int width, int height) {
            call("viewport", x, y, width, height);
        }

        @Implementation
        protected static void glDeleteProgram(int program) {
            call("delete", program);
        }
    }

    @Implements(EGLExt.class)
    public static class EglExt {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long time) {
            call("time", surface.getNativeHandle(), time);
            return true;
        }
    }
}
