package unnamed;

/**
 * The default source settings, shared.
 */
public class SourceDefaults {
    public static final SourceDefaults INSTANCE = new SourceDefaults();
}
