/*
 * Answers bounding-rect queries, with or without visibility, by converting the compat type mask
 * through InsetsTypes.toPlatformType and passing it to the wrapped platform WindowInsets;
 * clearCutout does nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class BoundingRectsInsets extends PlatformInsetsImpl {
    public BoundingRectsInsets(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    @Override
    public List<Rect> getBoundingRects(int type) {
        return platformInsets.getBoundingRects(InsetsTypes.toPlatformType(type));
    }

    @Override
    public List<Rect> getBoundingRectsIgnoringVisibility(int type) {
        return platformInsets.getBoundingRectsIgnoringVisibility(InsetsTypes.toPlatformType(type));
    }

    @Override
    public void clearCutout() {
    }
}
