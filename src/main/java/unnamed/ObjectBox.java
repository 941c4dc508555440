/*
 * A mutable holder for a single object reference, read and written through its public field.
 */
package unnamed;

public final class ObjectBox {
    public Object value;
}
