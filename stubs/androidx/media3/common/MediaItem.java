// Stand-in for androidx.media3's MediaItem.
package androidx.media3.common;

public final class MediaItem {
}
