/*
 * Creates an ImageReader with the given size, format and image count, and exposes its Surface for
 * a pipeline to draw into. close releases the reader, so the surface should not be used after
 * that.
 */
package unnamed;

import android.media.ImageReader;
import android.view.Surface;

/** The ImageReader surface an analysis pipeline receives frames on. */
public final class PipelineSurface {
    public final ImageReader reader;
    public final Surface surface;

    public PipelineSurface(int width, int height, int format, int maxImages) {
        reader = ImageReader.newInstance(width, height, format, maxImages);
        surface = reader.getSurface();
    }

    public void close() {
        reader.close();
    }
}
