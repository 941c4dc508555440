/*
 * Fails a Flutter method call when run, using the error code CameraError, a message chosen by
 * kind, and null details. Kinds other than 1 and 2 throw IllegalStateException, and the result
 * then gets no reply.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

// Kind 1: the activity is finishing; kind 2: the camera has no size for the preset.
public final class ResultRunnable implements Runnable {
    public final MethodChannel.Result result;
    public final int kind;

    public ResultRunnable(MethodChannel.Result result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                result.error("CameraError", "Activity is finishing", null);
                return;
            case 2:
                result.error("CameraError", "No preview size for the resolution preset", null);
                return;
            default:
                throw new IllegalStateException("ResultRunnable " + kind + " is not run");
        }
    }
}
