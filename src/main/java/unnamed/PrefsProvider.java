package unnamed;

/** Gives the preferences store; callers cast it to PrefsProviderImpl. */
public interface PrefsProvider {
}
