/*
 * A FeatureResolution that carries one ItemSet, fixed at construction.
 */
package unnamed;

public class ResolvedFeatures extends FeatureResolution {
    public final ItemSet features;

    public ResolvedFeatures(ItemSet features) {
        this.features = features;
    }
}
