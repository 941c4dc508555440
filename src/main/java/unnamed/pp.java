package unnamed;

public final class pp {
    // Stands for "no value": unlike null, no caller passes it as a real value.
    public static final Object l = new Object();
}
