// Stand-in for androidx.media3's KeyRequestInfo.
package androidx.media3.exoplayer.drm;

public final class KeyRequestInfo {
}
