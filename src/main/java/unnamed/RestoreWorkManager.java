package unnamed;

/** Starts notification restoration; callers cast it to the implementation. */
public interface RestoreWorkManager {
}
