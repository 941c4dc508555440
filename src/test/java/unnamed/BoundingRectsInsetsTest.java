/*
 * Checks that insets wrapped through WindowInsetsCompat answer bounding rects for compat type 4
 * from the platform caption bar. The normal getter gives the visible list, and the
 * ignoring-visibility getter gives the full list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoundingRectsInsetsTest {
    @Test
    public void boundingRectsOfCompatType() {
        List<Rect> visible = List.of(new Rect(0, 0, 200, 40));
        // The second rect appears only in the ignoring-visibility list, so a mix-up between the
        // two getters would fail one assertion.
        List<Rect> all = List.of(new Rect(0, 0, 200, 40), new Rect(300, 0, 400, 40));
        int captionBar = WindowInsets.Type.captionBar();
        Insets top = Insets.of(0, 40, 0, 0);
        WindowInsets platform = new WindowInsets.Builder()
                .setInsets(captionBar, top)
                .setInsetsIgnoringVisibility(captionBar, top)
                .setBoundingRects(captionBar, visible)
                .setBoundingRectsIgnoringVisibility(captionBar, all)
                .build();

        // A null view is passed, and the helper is taken straight from the wrapper's impl field.
        InsetsHelper helper = WindowInsetsCompat.toWindowInsetsCompat(platform, null).impl;

        assertEquals(visible, helper.getBoundingRects(4));
        assertEquals(all, helper.getBoundingRectsIgnoringVisibility(4));
    }
}
