package unnamed;

/** Told when a capture session fails, so its use case can rebuild the pipeline. */
public interface SessionErrorListener {
    void run(PipelineError error);
}
