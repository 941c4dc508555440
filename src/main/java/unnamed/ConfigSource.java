package unnamed;

/**
 * A source of configuration options.
 */
public interface ConfigSource {
}
