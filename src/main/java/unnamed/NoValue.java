package unnamed;

public final class NoValue {
    // Stands for "no value": unlike null, no caller passes it as a real value.
    public static final Object NONE = new Object();
}
