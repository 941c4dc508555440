package unnamed;

public final class NullValue {
    // A value that no flow emits, so "nothing seen yet" differs from a seen null.
    public static final Object NULL = new Object();
}
