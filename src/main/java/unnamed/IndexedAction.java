/*
 * invoke switches on index; only index 4 does anything, and any other index leaves invoke a no-op.
 */
package unnamed;

import android.graphics.Rect;
import android.view.SurfaceHolder;

/** index 4: the surface-created callback, which starts the preview on the new surface. */
public final class IndexedAction {
    public final int index;
    public final PreviewController controller;

    public IndexedAction(int index, PreviewController controller) {
        this.index = index;
        this.controller = controller;
    }

    public void invoke(SurfaceHolder holder) {
        switch (index) {
            case 4:
                // The surface frame supplies the size, so a 1080×1920 frame starts the preview at
                // 1080 by 1920.
                Rect frame = holder.getSurfaceFrame();
                controller.startPreview(holder.getSurface(), frame.width(), frame.height());
                break;
        }
    }
}
