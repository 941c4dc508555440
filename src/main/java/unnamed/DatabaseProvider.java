package unnamed;

/** Gives the notification database; callers cast it to DatabaseProviderImpl. */
public interface DatabaseProvider {
}
