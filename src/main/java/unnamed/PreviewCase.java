/*
 * A use case item whose type is fixed to PREVIEW at construction.
 */
package unnamed;

public class PreviewCase extends UseCaseItem {
    public PreviewCase() {
        super(UseCaseType.PREVIEW);
    }
}
