package unnamed;

import java.util.List;

/**
 * Implementations receive status updates, create sessions and process detection batches.
 */
public interface StateCallback {
    void onStatusChanged(int status);

    Session createSession(int width, int height);

    Object process(List detections, int width, Detection edgeDetection, int rotationDegrees, int imageProxy, int mode, BaseContinuation continuation);
}
