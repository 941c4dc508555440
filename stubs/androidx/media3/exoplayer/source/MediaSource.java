// Stand-in for androidx.media3's MediaSource.
package androidx.media3.exoplayer.source;

public interface MediaSource {
}
