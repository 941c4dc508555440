package unnamed;

/**
 * A model factory whose models keep saved state; without a lifecycle nothing is attached.
 */
public abstract class SavedStateModelFactory implements ModelFactory {
    public LifecycleRef lifecycle;
    public StateRegistry stateRegistry;
}
