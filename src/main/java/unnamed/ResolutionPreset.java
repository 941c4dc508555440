/*
 * Maps each preset to a maximum picture height. max uses Integer.MAX_VALUE, so no height exceeds
 * it.
 */
package unnamed;

public enum ResolutionPreset {
    low(240), medium(480), high(720), veryHigh(1080), ultraHigh(2160), max(Integer.MAX_VALUE);

    public final int maxHeight;

    ResolutionPreset(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
