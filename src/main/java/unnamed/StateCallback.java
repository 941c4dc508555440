/*
 * Declares callbacks for status changes, creating sized sessions, and processing detections
 * through a suspending continuation.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface StateCallback {
    void onStatusChanged(int status);

    Session createSession(int width, int height);

    Object process(List detections, int width, Detection edgeDetection, int rotationDegrees, int imageProxy, int mode, ContinuationImpl continuation);
}
