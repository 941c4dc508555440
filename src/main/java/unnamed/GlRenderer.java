/*
 * Owns the external camera texture, two RGBA textures each attached to its own framebuffer, two
 * TextureProgram passes and an optional filter. Per frame, drawInput fills textures[0], render
 * filters it into textures[1] and points outputProgram at the result, and renderToSize can draw it
 * again onto other surfaces. init must run first because every other method reads the objects it
 * makes; release undoes it.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The GL passes behind FrameRenderer: camera texture into a frame texture, the filter (if any)
 * into a second one, and the result onto whichever surface is current. Runs on the GL thread.
 */
public final class GlRenderer {
    /**
     * Set true last in init and false first in release, so a true value means every GL object
     * exists.
     */
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public InputTexture inputSource;
    public TextureProgram inputProgram;
    public TextureProgram outputProgram;
    public GlBaseProgram filter;
    public int width;
    public int height;
    public int rotation;
    /**
     * Index 0 holds the copied camera frame and index 1 the filter output; frameBuffers[i] renders
     * into textures[i].
     */
    public final int[] frameBuffers = new int[2];
    public final int[] textures = new int[2];

    /** Needs the preview context current. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        inputSource = new InputTexture(width, height);
        GLES20.glGenFramebuffers(2, frameBuffers, 0);
        GLES20.glGenTextures(2, textures, 0);
        for (int i = 0; i < 2; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Null data only allocates storage, so each texture can act as a width×height colour
            // attachment.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i], 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        inputProgram = new TextureProgram(true);
        inputProgram.create();
        // outputProgram starts on textures[0] until render chooses which texture holds the result.
        inputProgram.textureId = inputSource.textureId;
        outputProgram = new TextureProgram(false);
        outputProgram.create();
        outputProgram.textureId = textures[0];
        outputProgram.textureWidth = width;
        outputProgram.textureHeight = height;
        ready.set(true);
    }

    public SurfaceTexture getSurfaceTexture() {
        return inputSource == null ? null : inputSource.surfaceTexture;
    }

    /** Makes program the filter, building it in the current context; the old filter is released. */
    public void applyInput(GlBaseProgram program, Context context) {
        // The old filter is released before the new one is built, so its GL objects are freed in
        // the same context.
        if (filter != null) {
            filter.release();
        }
        program.createProgram(context);
        filter = program;
    }

    /** Copies the latest camera frame into the frame texture. */
    public void drawInput() {
        // The SurfaceTexture transform corrects the camera buffer's orientation and crop during
        // the copy.
        inputSource.surfaceTexture.getTransformMatrix(inputProgram.stMatrix);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glViewport(0, 0, width, height);
        inputProgram.draw();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Runs the filter pass; with toCurrent also draws the result onto the current surface. */
    public void render(boolean toCurrent) {
        if (filter != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[1]);
            GLES20.glViewport(0, 0, width, height);
            // The filter reads textures[0] and writes textures[1], so drawInput must run earlier
            // in the same frame.
            filter.textureId = textures[0];
            filter.width = width;
            filter.height = height;
            filter.draw();
            // The filter's draw only sets up state; the quad itself is drawn here as a four-vertex
            // triangle strip.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            filter.disableAttributes();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            outputProgram.textureId = textures[1];
        } else {
            // Without a filter the output reads the unfiltered frame directly.
            outputProgram.textureId = textures[0];
        }
        if (toCurrent) {
            GLES20.glViewport(0, 0, width, height);
            // The current surface gets an identity transform, with no rotation or flip, unlike
            // renderToSize.
            TextureProgram.setMatrix(0, GlUtils.createTransform(false, false), outputProgram.mvpMatrix);
            outputProgram.draw();
        }
    }

    /** Draws the result at width×height (0 takes the frame size), rotated and maybe flipped. */
    public void renderToSize(int width, int height, boolean flipVertical) {
        // For example, renderToSize(0, 720, true) on a 1280×720 frame keeps width 1280 and uses
        // height 720.
        GLES20.glViewport(0, 0, width > 0 ? width : this.width, height > 0 ? height : this.height);
        float[] matrix = GlUtils.createTransform(false, flipVertical);
        // Rotates about the z axis by rotation degrees after the flip matrix is built.
        Matrix.rotateM(matrix, 0, rotation, 0f, 0f, 1f);
        TextureProgram.setMatrix(0, matrix, outputProgram.mvpMatrix);
        outputProgram.draw();
    }

    public void release() {
        ready.set(false);
        if (filter != null) {
            filter.release();
            filter = null;
        }
        // inputSource is null before init and after release, so a second release skips deleting GL
        // objects again.
        if (inputSource != null) {
            inputSource.release();
            inputProgram.release();
            outputProgram.release();
            GLES20.glDeleteFramebuffers(2, frameBuffers, 0);
            GLES20.glDeleteTextures(2, textures, 0);
            inputSource = null;
        }
    }
}
