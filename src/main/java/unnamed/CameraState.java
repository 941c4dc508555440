/*
 * Mutable state of the selected camera and its options.
 */
package unnamed;

import java.util.Map;

public final class CameraState {
    public String cameraName;
    public ResolutionPreset resolution;
    public boolean enableAudio;
    public Map options;
}
