package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A use of the camera (preview, analysis) with the session configs it asks for. */
public class CameraUseCase {
    // The bound camera's id; null while unbound.
    public String camera;
    public List<?> sessionConfigs = Collections.emptyList();
    public final List<Runnable> resetListeners = new ArrayList<>();

    public String getCamera() {
        return camera;
    }

    public String getCameraId() {
        if (camera == null) {
            throw new IllegalStateException("No camera attached to use case: " + this);
        }
        return camera;
    }

    public void updateSessionConfig(List<?> configs) {
        sessionConfigs = configs;
    }

    /** Tells the camera the session must be rebuilt with the new configs. */
    public void notifyReset() {
        for (Runnable listener : resetListeners) {
            listener.run();
        }
    }
}
