/*
 * Adds no members; implementers take on ListenerBase's contract unchanged.
 */
package unnamed;

public interface DerivedListener extends ListenerBase {
}
