/*
 * Always throws IllegalArgumentException, with a message that joins the labels, key and type in
 * order.
 */
package unnamed;

public final class DataErrors {
    public static void invalidType(String keyLabel, String key, String typeLabel, Class type) {
        throw new IllegalArgumentException(keyLabel + key + typeLabel + type);
    }
}
