/*
 * Holds the application state provider and the restore work manager, plus a notification
 * permission flag.
 */
package unnamed;

public final class NotificationsController {
    public final ApplicationStateProvider applicationService;
    public final RestoreWorkManager restoreWorkManager;
    /**
     * It starts false and changes only through setPermissionGranted or direct assignment.
     */
    public boolean permissionGranted;

    public NotificationsController(ApplicationStateProvider applicationService, RestoreWorkManager restoreWorkManager) {
        this.applicationService = applicationService;
        this.restoreWorkManager = restoreWorkManager;
    }

    public void setPermissionGranted(boolean granted) {
        this.permissionGranted = granted;
    }
}
