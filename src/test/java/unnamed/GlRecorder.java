/*
 * Robolectric shadows that swap GLES20 and EGLExt calls for entries in one static CALLS list, one
 * space-separated string per call, so tests can assert the exact GL call sequence. Attribute and
 * uniform locations are faked from the name, so a test computes the same value with location().
 * Tests clear CALLS themselves before the part they check.
 */
package unnamed;

import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

public final class GlRecorder {
    /**
     * Shared by every test in the JVM; entries are appended in call order.
     */
    public static final List<String> CALLS = new ArrayList<>();

    public static int location(String name) {
        // The name's String hash masked to its low 16 bits, so it is non-negative and the same on
        // each call; distinct names could still collide.
        return name.hashCode() & 0xffff;
    }

    static void call(Object... parts) {
        // String.valueOf turns null into "null" and floats into forms such as 10.0, which the
        // expected strings rely on.
        CALLS.add(String.join(" ", Arrays.stream(parts).map(String::valueOf).toList()));
    }

    @Implements(GLES20.class)
    public static class Gles extends ShadowGLES20 {
        @Implementation
        protected static void glShaderSource(int s, String source) { call("source", source); }
        @Implementation
        protected static void glLinkProgram(int p) { call("link", p); }
        @Implementation
        protected static int glGetAttribLocation(int p, String name) { return location(name); }
        @Implementation
        protected static int glGetUniformLocation(int p, String name) { return location(name); }
        @Implementation
        protected static void glUseProgram(int p) { call("use", p); }
        @Implementation
        protected static void glVertexAttribPointer(int l, int size, int type, boolean n, int stride, Buffer b) {
            // Logs location, component count, type, stride and the buffer's current position, so
            // the caller's offset shows up as the last field.
            call("attrib", l, size, type, stride, b.position());
        }
        @Implementation
        protected static void glEnableVertexAttribArray(int l) { call("enable", l); }
        @Implementation
        protected static void glDisableVertexAttribArray(int l) { call("disable", l); }
        // m[5] is the y scale, -1 when flipped.
        @Implementation
        protected static void glUniformMatrix4fv(int l, int n, boolean t, float[] m, int o) { call("matrix", l, m[o + 5]); }
        @Implementation
        protected static void glUniform1f(int l, float x) { call("1f", l, x); }
        @Implementation
        protected static void glUniform2f(int l, float x, float y) { call("2f", l, x, y); }
        @Implementation
        protected static void glUniform3f(int l, float x, float y, float z) { call("3f", l, x, y, z); }
        @Implementation
        protected static void glUniform1i(int l, int x) { call("1i", l, x); }
        @Implementation
        protected static void glActiveTexture(int unit) { call("active", unit); }
        @Implementation
        protected static void glBindTexture(int target, int id) { call("bind", target, id); }
        @Implementation
        protected static void glViewport(int x, int y, int w, int h) { call("viewport", x, y, w, h); }
        @Implementation
        protected static void glDeleteProgram(int p) { call("delete", p); }
    }

    @Implements(EGLExt.class)
    public static class EglExt {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay d, EGLSurface s, long time) {
            // The surface's native handle tells which surface received the time.
            call("time", s.getNativeHandle(), time);
            return true;
        }
    }
}
