/*
 * Holds a mutable VideoSpec for media configuration.
 */
package unnamed;

public final class MediaSpec {
    public VideoSpec videoSpec;
}
