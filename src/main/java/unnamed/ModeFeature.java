/*
 * A GroupFeature of type MODE that carries one FeatureMode.
 */
package unnamed;

public class ModeFeature extends GroupFeature {
    public final FeatureMode mode;

    public ModeFeature(FeatureMode mode) {
        super(FeatureType.MODE);
        this.mode = mode;
    }
}
