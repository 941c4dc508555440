package unnamed;

/** A dependency that LocationController requires but does not keep. */
public interface DependencyProvider {
}
