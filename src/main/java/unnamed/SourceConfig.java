package unnamed;

/**
 * Configuration of a media source.
 */
public class SourceConfig {
}
