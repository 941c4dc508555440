// Stand-in for androidx.media3's DrmSessionEventListener and its EventDispatcher.
package androidx.media3.exoplayer.drm;

public interface DrmSessionEventListener {
    void onDrmSessionManagerError(int windowIndex, Exception error);

    void onDrmKeysLoaded(int windowIndex, KeyRequestInfo info);

    final class EventDispatcher {
        public final int windowIndex;

        public EventDispatcher(int windowIndex) {
            this.windowIndex = windowIndex;
        }

        /**
         * Calls the given listener directly, unlike media3, which posts through registered
         * handlers.
         */
        public static void d(EventDispatcher dispatcher, DrmSessionEventListener listener, Exception error) {
            listener.onDrmSessionManagerError(dispatcher.windowIndex, error);
        }

        public static void f(EventDispatcher dispatcher, DrmSessionEventListener listener, KeyRequestInfo info) {
            listener.onDrmKeysLoaded(dispatcher.windowIndex, info);
        }
    }
}
