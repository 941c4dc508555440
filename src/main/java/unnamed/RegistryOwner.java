package unnamed;

/** Owns an activity result registry. */
public interface RegistryOwner {
    Object getActivityResultRegistry();
}
