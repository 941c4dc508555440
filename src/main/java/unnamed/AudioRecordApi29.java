/*
 * Direct pass-throughs to the AudioRecord recording-callback methods, which exist only from API
 * 29, so callers check the SDK level before calling.
 */
package unnamed;

import android.media.AudioManager;
import android.media.AudioRecord;

import java.util.concurrent.Executor;

// AudioRecord calls added in API 29.
public final class AudioRecordApi29 {
    public static void registerCallback(AudioRecord record, Executor executor, AudioManager.AudioRecordingCallback callback) {
        record.registerAudioRecordingCallback(executor, callback);
    }

    /**
     * Removes the registration made with the same callback instance.
     */
    public static void unregisterCallback(AudioRecord record, AudioManager.AudioRecordingCallback callback) {
        record.unregisterAudioRecordingCallback(callback);
    }
}
