package unnamed;

/** The application service (context, foreground state); callers cast it to the implementation. */
public interface ApplicationStateProvider {
}
