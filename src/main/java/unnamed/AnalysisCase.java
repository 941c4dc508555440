/*
 * Use-case item that always reports the image-analysis type.
 */
package unnamed;

public class AnalysisCase extends UseCaseItem {
    public AnalysisCase() {
        super(UseCaseType.IMAGE_ANALYSIS);
    }
}
