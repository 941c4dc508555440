package unnamed;

/**
 * One font of a font-family resource: its font file resource, weight and whether it is italic.
 */
public final class FontFamilyEntry {
    public final int resourceId;
    public final int weight;
    public final boolean italic;

    public FontFamilyEntry(int resourceId, int weight, boolean italic) {
        this.resourceId = resourceId;
        this.weight = weight;
        this.italic = italic;
    }
}
