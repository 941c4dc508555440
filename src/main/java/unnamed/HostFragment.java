/*
 * Reaches its activity through mHost and throws if either link is missing.
 */
package unnamed;

public class HostFragment {
    public FragmentHost mHost;

    public RegistryOwner requireActivity() {
        RegistryOwner activity = mHost == null ? null : mHost.activity;
        // Covers both a missing host and a host without an activity.
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }
}
