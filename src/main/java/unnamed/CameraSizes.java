/*
 * Picks a capture size for a camera from its YUV_420_888 output sizes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.HashMap;
import java.util.Map;

public final class CameraSizes {
    // "size": the largest YUV output of the camera no taller than the preset; absent if none.
    public static Map resolve(Activity activity, String cameraName, ResolutionPreset preset) throws CameraAccessException {
        // Lookups on an unknown camera name throw CameraAccessException or
        // IllegalArgumentException to the caller.
        CameraManager manager = activity.getSystemService(CameraManager.class);
        StreamConfigurationMap map = manager.getCameraCharacteristics(cameraName).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size best = null;
        for (Size size : map.getOutputSizes(ImageFormat.YUV_420_888)) {
            // Of 1920x1080, 1280x720 and 640x480 with a 720 limit, 1280x720 wins on area; on equal
            // area the earlier size stays.
            if (size.getHeight() <= preset.maxHeight
                    && (best == null || (long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        Map<String, Object> result = new HashMap<>();
        // No size fits, so the map comes back empty rather than holding null.
        if (best != null) {
            result.put("size", best);
        }
        return result;
    }
}
