/*
 * A view that can switch to another named camera.
 */
package unnamed;

public interface CameraView {
    void switchCamera(String cameraName);
}
