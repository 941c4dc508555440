/*
 * Wraps one MetadataLoader, fixed at construction, in a final field.
 */
package unnamed;

public final class FontLoader {
    public final MetadataLoader loader;

    public FontLoader(MetadataLoader loader) {
        this.loader = loader;
    }
}
