/*
 * Tests that InvokeHandler passes its value together with the RequestHolder's value to the
 * ScopeHolder's scope callback, skips that when the value is NoValue.NONE, and returns Unit in
 * both cases, even when given an exception.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;

public class InvokeHandlerTest {
    @Test
    public void dispatchesValueWithRequestUnlessNoValue() {
        List<List<Object>> dispatched = new ArrayList<>();
        ScopeHolder holder = new ScopeHolder();
        // Records each (value, request) pair, so the list shows how many dispatches happened.
        holder.scope = (value, request) -> dispatched.add(Arrays.asList(value, request));
        RequestHolder request = new RequestHolder();
        request.value = "request";

        assertSame(Unit.INSTANCE, new InvokeHandler("value", holder, request).invoke(null, null, null));
        // NONE with a throwable argument dispatches nothing.
        assertSame(Unit.INSTANCE, new InvokeHandler(NoValue.NONE, holder, request).invoke(new RuntimeException(), null, null));
        assertEquals(List.of(Arrays.asList("value", "request")), dispatched);
    }
}
