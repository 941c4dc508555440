// Stand-in for androidx.camera.camera2 (CameraX), not served: the quirk class that the device quirk list is searched for.
package androidx.camera.camera2.compat.quirk;

public class CloseCameraDeviceOnCameraGraphCloseQuirk {
}
