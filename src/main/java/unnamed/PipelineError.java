package unnamed;

/** An error a capture session reports to its error listener. */
public final class PipelineError {
}
