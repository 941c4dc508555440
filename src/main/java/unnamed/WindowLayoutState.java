package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * The folding features of a window; equal states hold equal feature bounds.
 */
public final class WindowLayoutState {
    public final List<Rect> features;

    public WindowLayoutState(List<Rect> features) {
        this.features = features;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowLayoutState && features.equals(((WindowLayoutState) o).features);
    }

    @Override
    public int hashCode() {
        return features.hashCode();
    }
}
