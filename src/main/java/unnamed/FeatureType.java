package unnamed;

/** The kinds of camera feature; the order is what findMissingUseCase reads. */
public enum FeatureType {
    DYNAMIC_RANGE, FPS_RANGE, MODE, IMAGE_FORMAT, VIDEO_QUALITY
}
