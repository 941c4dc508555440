package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class Helpers {
    public static boolean isVideoCapture(UseCaseItem useCase) {
        return useCase.type == UseCaseType.VIDEO_CAPTURE;
    }

    /** The TLS SignatureScheme code: hash in the high byte, signature in the low. */
    public static int getSchemeCode(SignatureAlgorithmPair pair) {
        return (pair.hash & 0xff) << 8 | pair.signature & 0xff;
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    // The callback runs on the executor once the future is done.
    public static void addCallback(PendingFuture future, ResultCallback callback, Executor executor) {
        future.addListener(() -> {
            if (future.error != null) {
                callback.onFailure(future.error);
            } else {
                callback.onSuccess(future.value);
            }
        }, executor);
    }

    // A future that follows the given one; completing it does not touch the source.
    public static PendingFuture nonCancellable(PendingFuture future) {
        PendingFuture follower = new PendingFuture();
        future.addListener(() -> follower.finish(future.value, future.error), Runnable::run);
        return follower;
    }
}
