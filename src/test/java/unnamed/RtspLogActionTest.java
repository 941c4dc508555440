/*
 * Checks that each kind code given to RtspLogAction calls the matching connect-checker callback
 * and that invoke returns Unit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;

public class RtspLogActionTest {
    @Test
    public void eachKindCallsItsCallback() {
        List<String> calls = new ArrayList<>();
        RtspClient client = new RtspClient(new ConnectChecker() {
            public void onConnectionSuccess() { calls.add("success"); }
            public void onConnectionFailed(String reason) { calls.add(reason); }
            public void onDisconnect() { calls.add("disconnect"); }
            public void onAuthError() { calls.add("auth"); }
        });
        // Kind 0 reports success, 2 a disconnect and 9 an auth error. Kinds 1, 3 and 4 give the
        // malformed-endpoint failure and 5 the sps/pps failure, in the order the list records
        // them.
        for (int kind : new int[] {0, 1, 2, 3, 4, 5, 9}) {
            assertSame(Unit.INSTANCE, new RtspLogAction(client, kind).invoke());
        }
        String malformed = "Endpoint malformed, should be: http://ip:port/path";
        assertEquals(Arrays.asList("success", malformed, "disconnect", malformed, malformed, "sps or pps is null", "auth"), calls);
    }
}
