package unnamed;

/**
 * Told when a work run completes, so that its timer can go.
 */
public interface CompletionListener {
    void removeAndCancel(WorkRun run);
}
