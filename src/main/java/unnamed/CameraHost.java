/*
 * Holds the camera worker and a running flag read across threads.
 */
package unnamed;

public final class CameraHost {
    public volatile boolean running;
    public CameraWorker worker;
}
