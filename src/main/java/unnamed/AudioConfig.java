package unnamed;

import android.util.Rational;

public final class AudioConfig {
    /**
     * Captures at the target rate; the encode rate is the capture rate divided by the
     * capture-to-encode ratio (the same rate when there is none).
     */
    public static SampleRatePair resolveSampleRates(int targetRate, int channelCount, int audioFormat, Rational captureToEncode) {
        int encodeRate = captureToEncode == null ? targetRate
                : (int) ((long) targetRate * captureToEncode.getDenominator() / captureToEncode.getNumerator());
        return new SampleRatePair(targetRate, encodeRate);
    }
}
