package unnamed;

/**
 * One run of a piece of work, named by its work id.
 */
public final class WorkRun {
    public final String workId;

    public WorkRun(String workId) {
        this.workId = workId;
    }
}
