/*
 * Holds one handler object in a public, mutable field and nothing else.
 */
package unnamed;

public final class OperationOwner {
    public Object handler;
}
