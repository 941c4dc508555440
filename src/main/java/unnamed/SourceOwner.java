package unnamed;

/**
 * Owns a source whose events a kind-0 SharedWorkHelper carries.
 */
public interface SourceOwner {
}
