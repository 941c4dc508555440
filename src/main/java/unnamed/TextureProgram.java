/*
 * Compiles a textured-quad shader and draws one bound texture across the current viewport. The
 * constructor fills an interleaved four-vertex buffer and sets both matrices to identity. create
 * links the program, picking the sampler type and extension from external, and caches the
 * attribute and uniform locations. It must therefore run before draw, on a thread with a current
 * GL context. draw feeds the buffer and both matrices and binds textureId on unit 0, while release
 * deletes only the program.
 */
package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Draws one texture over the whole viewport: the camera's external texture (input pass) or a 2D
 * texture (output pass).
 */
public final class TextureProgram {
    private static final String VERTEX = "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n";
    /**
     * SAMPLER is a placeholder that create replaces with samplerExternalOES or sampler2D.
     */
    private static final String FRAGMENT = "precision mediump float;\nuniform SAMPLER uSampler;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_FragColor = texture2D(uSampler, vTextureCoord);\n}\n";

    public final boolean external;
    public final float[] mvpMatrix = new float[16];
    public final float[] stMatrix = new float[16];
    public final FloatBuffer vertexBuffer;
    /**
     * A value of -1 means no linked program, both before create and after release.
     */
    public int programId = -1;
    public int textureId;
    public int textureWidth;
    public int textureHeight;
    private int positionLocation;
    private int coordLocation;
    private int mvpLocation;
    private int stLocation;
    private int samplerLocation;

    public TextureProgram(boolean external) {
        // The direct buffer holds 4 vertices × 5 floats × 4 bytes = 80 bytes, in strip order:
        // bottom-left, bottom-right, top-left, top-right.
        this.external = external;
        // Same quad as GlProgram: x, y, z, u, v per vertex.
        vertexBuffer = BufferUtils.nativeOrder(ByteBuffer.allocateDirect(80));
        ((Buffer) vertexBuffer.put(new float[]{-1f, -1f, 0f, 0f, 0f, 1f, -1f, 0f, 1f, 0f,
                -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f, 1f, 1f})).position(0);
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(stMatrix, 0);
    }

    /** Copies a 4×4 matrix into a program's matrix at the given offset. */
    public static void setMatrix(int offset, float[] matrix, float[] target) {
        // The target needs room for at least offset + 16 floats, and those 16 are overwritten.
        System.arraycopy(matrix, 0, target, offset, 16);
    }

    public void create() {
        // The external sampler type needs the OES extension directive ahead of the shader source,
        // while the 2D variant needs none.
        String fragment = external
                ? "#extension GL_OES_EGL_image_external : require\n" + FRAGMENT.replace("SAMPLER", "samplerExternalOES")
                : FRAGMENT.replace("SAMPLER", "sampler2D");
        programId = GlUtils.linkProgram(VERTEX, fragment);
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        coordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        mvpLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        stLocation = GLES20.glGetUniformLocation(programId, "uSTMatrix");
        samplerLocation = GLES20.glGetUniformLocation(programId, "uSampler");
    }

    /** Draws the texture into the current viewport. */
    public void draw() {
        GLES20.glUseProgram(programId);
        ((Buffer) vertexBuffer).position(0);
        // A stride of 20 bytes is one 5-float vertex, and the positions are its first 3 floats.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        ((Buffer) vertexBuffer).position(3);
        // The buffer was moved to float 3 so that texture coordinates start at u; draw resets the
        // position to 0 on each call.
        GLES20.glVertexAttribPointer(coordLocation, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coordLocation);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(stLocation, 1, false, stMatrix, 0);
        // The sampler reads unit 0, which matches the GL_TEXTURE0 activated next.
        GLES20.glUniform1i(samplerLocation, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // This target must match the sampler type chosen in create.
        GLES20.glBindTexture(external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
        // The four strip vertices make two triangles that cover clip space from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlUtils.disableVertexAttributes(coordLocation, positionLocation);
    }

    public void release() {
        // Only the program is deleted; textureId is not touched here.
        GLES20.glDeleteProgram(programId);
        programId = -1;
    }
}
