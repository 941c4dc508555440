package unnamed;

import kotlinx.coroutines.Job;

/** The renderer's frame bookkeeping. */
public final class FrameState {
    public boolean frameRequested;
    public boolean active;
    public Job job;
}
