/*
 * Bundles an RTSP session, the video parameter sets and the connection checker. videoInfoWaiter is
 * created with no parent Job, so cancelling a surrounding coroutine scope does not cancel it.
 */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public class RtspClient {
    public final ConnectChecker connectChecker;
    public final RtspSession sender = new RtspSession();
    public final RtspVideoInfo videoInfo = new RtspVideoInfo();
    // Completes once the video parameter sets have arrived.
    public final CompletableDeferred<Object> videoInfoWaiter = CompletableDeferredKt.CompletableDeferred((Job) null);

    public RtspClient(ConnectChecker connectChecker) {
        this.connectChecker = connectChecker;
    }
}
