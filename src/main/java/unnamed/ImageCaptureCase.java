/*
 * A use case item whose type is fixed to IMAGE_CAPTURE.
 */
package unnamed;

public class ImageCaptureCase extends UseCaseItem {
    public ImageCaptureCase() {
        super(UseCaseType.IMAGE_CAPTURE);
    }
}
