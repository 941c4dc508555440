/*
 * A mutable pair of untyped references: a value and a scope.
 */
package unnamed;

public final class RequestHolder {
    public Object value;
    public Object scope;
}
