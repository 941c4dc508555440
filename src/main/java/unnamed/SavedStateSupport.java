package unnamed;

/**
 * Joins a model's saved state to a registry.
 */
public final class SavedStateSupport {
    private SavedStateSupport() {
    }

    public static void attachHandle(ScopedModel model, StateRegistry registry, LifecycleRef lifecycle) {
        if (!registry.models.contains(model)) {
            registry.models.add(model);
            registry.lifecycles.add(lifecycle);
        }
    }
}
