/*
 * Holds one shared NullMarker instance that stands in for null.
 */
package unnamed;

public final class Markers {
    public static final NullMarker NULL = new NullMarker();
}
