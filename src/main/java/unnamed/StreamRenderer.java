package unnamed;

import android.graphics.Point;
import android.graphics.SurfaceTexture;

/** What a stream needs from its renderer. */
public interface StreamRenderer {
    Point getEncoderSize();

    SurfaceTexture getSurfaceTexture();

    void setRotation(int degree);

    void setFilter(GlBaseProgram glProgram);
}
