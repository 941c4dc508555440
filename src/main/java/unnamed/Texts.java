package unnamed;

public final class Texts {
    /** The prefix followed by the value. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
