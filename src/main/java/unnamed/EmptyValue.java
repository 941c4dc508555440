/*
 * Holds one shared INSTANCE; the class has no fields or behaviour.
 */
package unnamed;

public final class EmptyValue {
    public static final EmptyValue INSTANCE = new EmptyValue();
}
