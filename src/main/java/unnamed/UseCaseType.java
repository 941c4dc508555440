package unnamed;

/**
 * Four camera use-case kinds, VIDEO_CAPTURE among them.
 */
public enum UseCaseType {
    PREVIEW, VIDEO_CAPTURE, IMAGE_ANALYSIS, IMAGE_CAPTURE
}
