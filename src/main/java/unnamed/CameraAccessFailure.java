/*
 * Checked failure carrying only a message about camera access.
 */
package unnamed;

public class CameraAccessFailure extends Exception {
    public CameraAccessFailure(String message) {
        super(message);
    }
}
