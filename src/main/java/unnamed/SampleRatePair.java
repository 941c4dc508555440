/*
 * Pairs a capture sample rate with the rate used for encoding.
 */
package unnamed;

public class SampleRatePair {
    public final int captureRate;
    public final int encodeRate;

    public SampleRatePair(int captureRate, int encodeRate) {
        this.captureRate = captureRate;
        this.encodeRate = encodeRate;
    }
}
