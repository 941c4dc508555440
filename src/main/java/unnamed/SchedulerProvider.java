package unnamed;

/**
 * Gives the current event scheduler.
 */
public interface SchedulerProvider extends InstanceProvider {
}
