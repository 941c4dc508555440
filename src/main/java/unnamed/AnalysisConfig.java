package unnamed;

import android.graphics.ImageFormat;

/** How analysis frames are delivered: their format and how many may be held at once. */
public final class AnalysisConfig {
    public int imageFormat = ImageFormat.YUV_420_888;
    public int queueDepth = 4;
}
