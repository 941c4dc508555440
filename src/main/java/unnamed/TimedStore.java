package unnamed;

import java.util.concurrent.TimeUnit;

/** A store whose entries are timed in the given unit. */
public class TimedStore {
    public final TimeSource timeSource;
    public final TimeUnit unit;
    public final RemovalPolicy policy;
    public final StoreLoader loader;

    public TimedStore(TimeSource timeSource, TimeUnit unit, RemovalPolicy policy, StoreLoader loader) {
        this.timeSource = timeSource;
        this.unit = unit;
        this.policy = policy;
        this.loader = loader;
    }
}
