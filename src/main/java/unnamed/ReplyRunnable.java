/*
 * Answers a Flutter method call when run, with kind deciding which field holds the Result: first
 * for kind 10, second for kind 11. Any other kind throws instead of replying.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

// Kind 10 replies the map to the result; kind 11 replies the error.
public final class ReplyRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReplyRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((MethodChannel.Result) first).success(second);
                return;
            // The error code is fixed, only the exception's message is sent, and the details are
            // null.
            case 11:
                ((MethodChannel.Result) second).error("CameraError", ((Exception) first).getMessage(), null);
                return;
            default:
                throw new IllegalStateException("ReplyRunnable " + kind + " is not run");
        }
    }
}
