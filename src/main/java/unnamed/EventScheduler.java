package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

// Schedules events for the transport backends registered by name.
public class EventScheduler {
    public static final Logger logger = Logger.getLogger("DefaultScheduler");
    public final Map<String, TransportBackend> backends = new HashMap<>();
    public WorkQueue workQueue;
    // Where scheduling requests run.
    public Executor executor;
}
