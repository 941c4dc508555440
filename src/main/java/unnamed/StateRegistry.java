package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved state registry: the models whose state it saves, with the lifecycle each follows.
 */
public final class StateRegistry {
    public final List<ScopedModel> models = new ArrayList<>();
    public final List<LifecycleRef> lifecycles = new ArrayList<>();
}
