/*
 * Marker interface for audio callbacks, with no methods.
 */
package unnamed;

public interface AudioCallback {
}
