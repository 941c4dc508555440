// Stand-in for androidx.camera's MediaCodecDefaultDataSpaceQuirk (a key in the quirk registry).
package androidx.camera.video.internal.compat.quirk;

public final class MediaCodecDefaultDataSpaceQuirk {
}
