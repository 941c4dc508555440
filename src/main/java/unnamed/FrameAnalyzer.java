package unnamed;

/** Analyses frames; keeps its last result until the pipeline is rebuilt. */
public class FrameAnalyzer {
    public Object lastResult;

    public void clearCache() {
        lastResult = null;
    }
}
