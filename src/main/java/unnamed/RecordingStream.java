/*
 * Holds an AudioRecord together with atomic started and released flags and the callback, executor
 * and recording callback it reports through. ensureNotReleased throws IllegalStateException once
 * released has been set.
 */
package unnamed;

import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicBoolean;

// An AudioRecord-backed stream with the callback it reports to.
public final class RecordingStream {
    public final AudioRecord audioRecord;
    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean released = new AtomicBoolean();
    public StreamCallback callback;
    public CallbackExecutor callbackExecutor;
    public RecordingCallback recordingCallback;

    public RecordingStream(AudioRecord audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void ensureNotReleased() {
        Require.check("AudioStream has been released.", !released.get());
    }
}
