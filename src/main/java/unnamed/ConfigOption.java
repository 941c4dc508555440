package unnamed;

/**
 * A configuration key: its id, the type of its value and an optional token.
 */
public final class ConfigOption {
    public final String id;
    public final Class type;
    public final Object token;

    public ConfigOption(String id, Class type, Object token) {
        this.id = id;
        this.type = type;
        this.token = token;
    }
}
