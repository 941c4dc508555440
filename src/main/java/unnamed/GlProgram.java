/*
 * Sets up one of three textured shader programs over a full-screen quad, chosen by type. The
 * constructor fills an interleaved vertex buffer and resets the inherited matrices to identity.
 * createProgram links the shaders and caches every attribute and uniform location, keeping two
 * type-specific uniforms in uParam1Location and uParam2Location. draw then binds the program,
 * vertex data, matrices, per-type parameters and texture unit 0, but issues no draw call itself.
 * disableAttributes turns the two attribute arrays off again. All locations start at -1, so
 * createProgram must run before draw.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class GlProgram extends GlBaseProgram {
    /**
     * Selects the shader pair and the parameter uniforms: 0 pairs with uBlur and uRadius, 1 with
     * uColor and uColor2, and any other value with uResolution and uSharpness.
     */
    public final int type;
    /**
     * Holds -1 until createProgram links a program; release deletes that program but leaves the id
     * in place.
     */
    public int programId;
    public int aPositionLocation;
    public int aTextureCoordLocation;
    public int uMvpMatrixLocation;
    public int uStMatrixLocation;
    public int uSamplerLocation;
    /**
     * What the two param locations point at depends on type; the second switch in createProgram
     * decides it.
     */
    public int uParam1Location;
    public int uParam2Location;

    /**
     * The quad takes 80 bytes, which is 20 floats of 4 bytes each. It holds four vertices in the
     * order bottom-left, bottom-right, top-left, top-right.
     */
    public GlProgram(int type) {
        super();
        this.type = type;
        this.programId = -1;
        this.aPositionLocation = -1;
        this.aTextureCoordLocation = -1;
        this.uMvpMatrixLocation = -1;
        this.uStMatrixLocation = -1;
        this.uSamplerLocation = -1;
        this.uParam1Location = -1;
        this.uParam2Location = -1;
        // Full-screen quad: x, y, z, u, v per vertex.
        this.vertexBuffer = BufferUtils.nativeOrder(ByteBuffer.allocateDirect(80));
        ((Buffer) this.vertexBuffer.put(new float[]{-1.0F, -1.0F, 0.0F, 0.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 0.0F,
                -1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F})).position(0);
        // Both matrices start as identity, so draw uploads identity until a caller writes new
        // values into them.
        Matrix.setIdentityM(this.mvpMatrix, 0);
        Matrix.setIdentityM(this.stMatrix, 0);
    }

    @Override
    public final void createProgram(Context context) {
        int vertexShader;
        int fragmentShader;
        // Every type uses the same vertex shader id and only the fragment shader id differs; both
        // go to readRawResource as raw resource ids.
        switch (this.type) {
            case 0:
                vertexShader = 2131558444;
                fragmentShader = 2131558405;
                break;

            case 1:
                vertexShader = 2131558444;
                fragmentShader = 2131558416;
                break;

            default:
                vertexShader = 2131558444;
                fragmentShader = 2131558442;
                break;
        }
        // Each source is read through the context before the two are linked; every location lookup
        // below queries the resulting id.
        this.programId = GlUtils.linkProgram(GlUtils.readRawResource(context, vertexShader),
                GlUtils.readRawResource(context, fragmentShader));
        this.aPositionLocation = GLES20.glGetAttribLocation(this.programId, "aPosition");
        this.aTextureCoordLocation = GLES20.glGetAttribLocation(this.programId, "aTextureCoord");
        this.uMvpMatrixLocation = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix");
        this.uStMatrixLocation = GLES20.glGetUniformLocation(this.programId, "uSTMatrix");
        this.uSamplerLocation = GLES20.glGetUniformLocation(this.programId, "uSampler");
        // The same type decides which uniform names fill the two shared param slots, so the values
        // draw uploads must match their shapes.
        switch (this.type) {
            case 0:
                this.uParam1Location = GLES20.glGetUniformLocation(this.programId, "uBlur");
                this.uParam2Location = GLES20.glGetUniformLocation(this.programId, "uRadius");
                return;
            case 1:
                this.uParam1Location = GLES20.glGetUniformLocation(this.programId, "uColor");
                this.uParam2Location = GLES20.glGetUniformLocation(this.programId, "uColor2");
                return;
            default:
                this.uParam1Location = GLES20.glGetUniformLocation(this.programId, "uResolution");
                this.uParam2Location = GLES20.glGetUniformLocation(this.programId, "uSharpness");
                return;
        }
    }

    @Override
    public final void release() {
        // Every branch deletes the program in the same way.
        switch (this.type) {
            case 0:
                GLES20.glDeleteProgram(this.programId);
                return;
            case 1:
                GLES20.glDeleteProgram(this.programId);
                return;
            default:
                GLES20.glDeleteProgram(this.programId);
                return;
        }
    }

    @Override
    public final void draw() {
        // Type 0 falls through to the last block, type 1 to the middle one, and any other type
        // runs the first block; only the uniform values differ between them.
        if (this.type != 0) {
            if (this.type != 1) {
                // Rewinding to 0 undoes the position 3 left by the previous call, so position data
                // starts at the first float.
                GLES20.glUseProgram(this.programId);
                ((Buffer) this.vertexBuffer).position(0);
                // A stride of 20 bytes is one vertex of five floats.
                GLES20.glVertexAttribPointer(this.aPositionLocation, 3, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
                GLES20.glEnableVertexAttribArray(this.aPositionLocation);
                ((Buffer) this.vertexBuffer).position(3);
                // The buffer was filled with put(float[]), so its position counts floats. Position
                // 3 is 12 bytes in, at the u of the first vertex, and the 20-byte stride then
                // reaches each vertex's u and v.
                GLES20.glVertexAttribPointer(this.aTextureCoordLocation, 2, GLES20.GL_FLOAT,
                        false, 20, this.vertexBuffer);
                GLES20.glEnableVertexAttribArray(this.aTextureCoordLocation);
                GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, this.mvpMatrix, 0);
                GLES20.glUniformMatrix4fv(this.uStMatrixLocation, 1, false, this.stMatrix, 0);
                // uResolution gets the inherited width and height as a vec2, and uSharpness gets a
                // fixed 16.
                GLES20.glUniform2f(this.uParam1Location, this.width, this.height);
                GLES20.glUniform1f(this.uParam2Location, 16.0f);
                GLES20.glUniform1i(this.uSamplerLocation, 0);
                // GL_TEXTURE0 matches the sampler value 0 above.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
                return;
            }
            GLES20.glUseProgram(this.programId);
            ((Buffer) this.vertexBuffer).position(0);
            GLES20.glVertexAttribPointer(this.aPositionLocation, 3, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.aPositionLocation);
            ((Buffer) this.vertexBuffer).position(3);
            GLES20.glVertexAttribPointer(this.aTextureCoordLocation, 2, GLES20.GL_FLOAT,
                    false, 20, this.vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.aTextureCoordLocation);
            GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, this.mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(this.uStMatrixLocation, 1, false, this.stMatrix, 0);
            // For type 1 the two colour uniforms get the fixed vectors (0, 1, 0) and (0, 0, 1).
            GLES20.glUniform3f(this.uParam1Location, 0.0f, 1.0f, 0.0f);
            GLES20.glUniform3f(this.uParam2Location, 0.0f, 0.0f, 1.0f);
            GLES20.glUniform1i(this.uSamplerLocation, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            return;
        }
        GLES20.glUseProgram(this.programId);
        ((Buffer) this.vertexBuffer).position(0);
        GLES20.glVertexAttribPointer(this.aPositionLocation, 3, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.aPositionLocation);
        ((Buffer) this.vertexBuffer).position(3);
        GLES20.glVertexAttribPointer(this.aTextureCoordLocation, 2, GLES20.GL_FLOAT,
                false, 20, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.aTextureCoordLocation);
        GLES20.glUniformMatrix4fv(this.uMvpMatrixLocation, 1, false, this.mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.uStMatrixLocation, 1, false, this.stMatrix, 0);
        // For type 0, uBlur gets a fixed 10 and uRadius a fixed 0.03.
        GLES20.glUniform1f(this.uParam1Location, 10.0f);
        GLES20.glUniform1f(this.uParam2Location, 0.03f);
        GLES20.glUniform1i(this.uSamplerLocation, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
    }

    @Override
    public final void disableAttributes() {
        // Each type disables the same two attribute arrays, texture coordinates first and then
        // positions.
        switch (this.type) {
            case 0:
                GlUtils.disableVertexAttributes(this.aTextureCoordLocation, this.aPositionLocation);
                return;
            case 1:
                GlUtils.disableVertexAttributes(this.aTextureCoordLocation, this.aPositionLocation);
                return;
            default:
                GlUtils.disableVertexAttributes(this.aTextureCoordLocation, this.aPositionLocation);
                return;
        }
    }
}
