package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Scheduled timers by work id; guard pendingTimers with its own lock.
 */
public final class TimerRegistry {
    public final Map<String, Object> pendingTimers = new HashMap<>();
}
