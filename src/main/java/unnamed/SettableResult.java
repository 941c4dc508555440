/*
 * A PendingFuture subtype adding no members of its own.
 */
package unnamed;

public final class SettableResult extends PendingFuture {
}
