// Stand-in for androidx.media3's BasePreloadManager: the sources and preload controls of its items.
package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.HashMap;
import java.util.Map;

public class BasePreloadManager {
    public final Map<MediaItem, MediaSource> sources = new HashMap<>();
    public final Map<MediaItem, Object> preloadControls = new HashMap<>();

    public static void e(BasePreloadManager manager, MediaItem item, MediaSource source) {
        manager.sources.put(item, source);
    }

    public static void c(BasePreloadManager manager, MediaItem item, Object preloadControl) {
        manager.preloadControls.put(item, preloadControl);
    }
}
