/*
 * Collects audio parameters as nullable boxes until build makes the settings.
 */
package unnamed;

public class AudioSettingsBuilder {
    public Integer audioSource;
    public Integer captureSampleRate;
    public Integer encodeSampleRate;
    public Integer channelCount;
    public Integer audioFormat;

    /**
     * Each field is unboxed here, so any field left null throws NullPointerException.
     */
    public AudioSettings build() {
        return new AudioSettings(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat);
    }
}
