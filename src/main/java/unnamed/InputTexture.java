/*
 * Creates one GL texture bound to the external OES target and wraps it in a SurfaceTexture sized
 * to the given dimensions; release frees both.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/** The external texture that camera frames arrive in, with its SurfaceTexture. */
public final class InputTexture {
    public final int textureId;
    public final SurfaceTexture surfaceTexture;

    /** Needs a current GL context. */
    public InputTexture(int width, int height) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        // Camera frames need the external OES target rather than GL_TEXTURE_2D, and shaders must
        // sample them with samplerExternalOES.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(textureId);
        // Sets the buffer size that producers get when they do not pick one.
        surfaceTexture.setDefaultBufferSize(width, height);
    }

    public void release() {
        surfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
