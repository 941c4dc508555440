package unnamed;

/**
 * A FeatureResolution subclass that adds no members, with a shared instance in INSTANCE.
 */
public final class UnsupportedFeatures extends FeatureResolution {
    public static final UnsupportedFeatures INSTANCE = new UnsupportedFeatures();
}
