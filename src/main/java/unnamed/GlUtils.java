package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import kotlin.ResultKt;

/**
 * Base of the field elements: every operation returns a new element of the same field. kind tells
 * the field family of the subclass.
 */
public abstract class GlUtils {
    public final int kind;

    public GlUtils(int kind) {
        this.kind = kind;
    }

    public abstract GlUtils add(GlUtils b);

    public abstract GlUtils addOne();

    public abstract GlUtils divide(GlUtils b);

    public abstract int getFieldSize();

    public abstract GlUtils invert();

    public abstract GlUtils multiply(GlUtils b);

    // this * b + x * y
    public abstract GlUtils multiplyAddProduct(GlUtils b, GlUtils x, GlUtils y);

    // this^2 - b * x
    public abstract GlUtils multiplyMinusProduct(GlUtils b, GlUtils x);

    // this * b + x * y
    public abstract GlUtils multiplyPlusProduct(GlUtils b, GlUtils x, GlUtils y);

    public abstract GlUtils square();

    public abstract GlUtils squareN(int n);

    // The half-trace in binary fields of odd degree.
    public abstract GlUtils squareRoot();

    public abstract GlUtils sqrt();

    public abstract BigInteger toBigInteger();

    public abstract boolean testBitZero();

    public abstract boolean isOne();

    public abstract boolean isZero();

    public abstract GlUtils normalize();

    public abstract boolean hasFastSqrt();

    public abstract int toBit();


    /** Compiles both shaders and links them into a program; GL errors surface as exceptions. */
    public static int linkProgram(String vertexSource, String fragmentSource) {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            throw new RuntimeException("glCreateProgram failed");
        }
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        // The linked program keeps the compiled code; the shader objects are no longer needed.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    public static String readRawResource(Context context, int id) {
        try (InputStream in = context.getResources().openRawResource(id)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Could not read raw resource " + id, e);
        }
    }

    public static void disableVertexAttributes(int... locations) {
        for (int location : locations) {
            GLES20.glDisableVertexAttribArray(location);
        }
    }

    /** An identity matrix mirrored on the flipped axes. */
    public static float[] createTransform(boolean flipHorizontal, boolean flipVertical) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.scaleM(matrix, 0, flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f, 1f);
        return matrix;
    }

    /** Fits content of the given size into the output, centred, keeping its aspect ratio. */
    public static Viewport computeViewport(ScaleMode mode, int outWidth, int outHeight,
            int contentWidth, int contentHeight) {
        switch (mode) {
            case Adjust:
            default:
                if (contentWidth <= 0 || contentHeight <= 0) {
                    return new Viewport(0, 0, outWidth, outHeight);
                }
                float scale = Math.min((float) outWidth / contentWidth, (float) outHeight / contentHeight);
                int width = Math.round(contentWidth * scale);
                int height = Math.round(contentHeight * scale);
                return new Viewport((outWidth - width) / 2, (outHeight - height) / 2, width, height);
        }
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    // Rethrows the exception that a failed Result carries; any other value passes.
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void dispatch(ValueCallback scope, Object value, Object request) {
        scope.onValue(value, request);
    }
}
