/*
 * A PrefsProvider that only carries the preferences store it was given.
 */
package unnamed;

public final class PrefsProviderImpl implements PrefsProvider {
    public final PreferencesStoreImpl preferences;

    public PrefsProviderImpl(PreferencesStoreImpl preferences) {
        this.preferences = preferences;
    }
}
