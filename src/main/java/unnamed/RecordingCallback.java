package unnamed;

import android.media.AudioManager;

// The recording callback a stream registers on its AudioRecord.
public final class RecordingCallback extends AudioManager.AudioRecordingCallback {
    public final RecordingStream stream;

    public RecordingCallback(RecordingStream stream) {
        this.stream = stream;
    }
}
