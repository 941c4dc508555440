package unnamed;

/** A camera use case; a plain item of type VIDEO_CAPTURE is the video capture. */
public class UseCaseItem {
    public final UseCaseType type;

    public UseCaseItem(UseCaseType type) {
        this.type = type;
    }
}
