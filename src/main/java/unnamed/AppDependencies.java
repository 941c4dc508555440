/*
 * Bundles the three services the notification actions need so they travel as one argument; the
 * fields are final and set only by the constructor.
 */
package unnamed;

/** The services the notification actions run against. */
public final class AppDependencies {
    public final ApplicationStateProvider applicationService;
    public final DatabaseProvider databaseProvider;
    public final BadgeCountUpdater badgeCountUpdater;

    public AppDependencies(ApplicationStateProvider applicationService, DatabaseProvider databaseProvider, BadgeCountUpdater badgeCountUpdater) {
        this.applicationService = applicationService;
        this.databaseProvider = databaseProvider;
        this.badgeCountUpdater = badgeCountUpdater;
    }
}
