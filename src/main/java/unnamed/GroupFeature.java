package unnamed;

/** A camera feature that may be asked for together with others. */
public class GroupFeature {
    public final FeatureType type;

    public GroupFeature(FeatureType type) {
        this.type = type;
    }

    public FeatureType getType() {
        return type;
    }

    public boolean isSupported(CameraInfoView cameraInfo, SessionConfig config) {
        return cameraInfo.isFeatureSupported(this, config);
    }
}
