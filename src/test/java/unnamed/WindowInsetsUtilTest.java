package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowInsetsUtilTest {
    @Test
    public void detachedViewHasNoInsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertNull(WindowInsetsUtil.getRootCompatInsets(new View(activity)));
    }

    @Test
    public void attachedViewGivesRootInsetsAndState() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View content = activity.findViewById(android.R.id.content);

        ft4 insets = WindowInsetsUtil.getRootCompatInsets(content);

        View root = content.getRootView();
        assertNotNull(insets);
        assertSame(insets, insets.a.rootWindowInsets);
        assertSame(root, insets.a.rootView);
        assertEquals(root.getWidth(), insets.a.rootViewBounds.width());
        assertEquals(root.getHeight(), insets.a.rootViewBounds.height());
        assertNotNull(insets.a.rootVisibleFrame);
    }
}
