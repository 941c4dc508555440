package unnamed;

/**
 * What event logging runs on: the two clocks, the scheduler, the uploader and the trackers.
 */
public final class EventRuntime {
    public final WallClock wallClock;
    public final UptimeClock uptimeClock;
    public final EventScheduler scheduler;
    public final EventUploader uploader;
    public final ValueGroup values;

    public EventRuntime(WallClock wallClock, UptimeClock uptimeClock, EventScheduler scheduler, EventUploader uploader, ValueGroup values) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.values = values;
    }
}
