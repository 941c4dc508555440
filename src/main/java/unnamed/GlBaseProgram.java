package unnamed;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * A GL program that draws a texture onto a quad; subclasses pick the shaders and their uniforms.
 * The caller issues the draw call after draw() has set everything up.
 */
public abstract class GlBaseProgram {
    public FloatBuffer vertexBuffer;
    public final float[] mvpMatrix = new float[16];
    public final float[] stMatrix = new float[16];
    public int width;
    public int height;
    public int textureId;

    public abstract void createProgram(Context context);

    public abstract void release();

    public abstract void draw();

    public abstract void disableAttributes();
}
