/*
 * Checks WindowInsetsUtil.getRootCompatInsets. A view not in a window gets null. The content view
 * of a running activity gets insets whose implementation keeps those same insets as its root
 * insets, keeps the root view, has bounds of 0, 0 to the root's width and height, and has a
 * visible frame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsUtilTest {
    @Test
    public void detachedViewHasNoInsetsAndAttachedGivesRootInsetsAndState() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A new View has never been attached to the activity's window, so no root insets exist for
        // it.
        assertNull(WindowInsetsUtil.getRootCompatInsets(new View(activity)));

        View content = activity.findViewById(android.R.id.content);
        WindowInsetsCompat insets = WindowInsetsUtil.getRootCompatInsets(content);

        View root = content.getRootView();
        assertSame(insets, insets.impl.rootWindowInsets);
        assertSame(root, insets.impl.rootView);
        assertEquals(new Rect(0, 0, root.getWidth(), root.getHeight()), insets.impl.rootViewBounds);
        assertNotNull(insets.impl.rootVisibleFrame);
    }
}
