// Stand-in for androidx.media3's AudioTrackAudioOutput (routing listener registration).
package androidx.media3.exoplayer.audio;

import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;

import androidx.media3.common.util.ListenerSet;

public final class AudioTrackAudioOutput {
    // Registers each routing listener of the set on the track, called on the handler.
    public static void a(AudioTrack track, Handler handler, ListenerSet listeners) {
        for (Object listener : listeners.listeners) {
            track.addOnRoutingChangedListener((AudioRouting.OnRoutingChangedListener) listener, handler);
        }
    }
}
