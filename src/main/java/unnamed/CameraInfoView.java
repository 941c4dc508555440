package unnamed;

/** What a camera can do. */
public interface CameraInfoView {
    boolean isFeatureSupported(GroupFeature feature, SessionConfig config);

    boolean isGroupSupported(SessionConfig config, ItemSet features) throws CameraAccessFailure;
}
