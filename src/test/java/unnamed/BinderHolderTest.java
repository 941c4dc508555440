/*
 * Checks that BinderHolder's asBinder gives null before any binder is set, and the most recently
 * assigned binder afterwards rather than an earlier one.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderHolderTest {
    @Test
    public void asBinderGivesTheBinderLastSet() {
        BinderHolder holder = new BinderHolder();
        assertNull(holder.asBinder());
        Binder binder = new Binder();
        holder.binder = new Binder();
        holder.binder = binder;
        assertSame(binder, holder.asBinder());
    }
}
