package unnamed;

import java.util.Set;

/**
 * A piece of work and the codes of the constraints it waits for: 0 charging, 1 battery not low,
 * 2 network connected, 3 unmetered network, 4 storage not low, 5 not roaming, 6 metered network.
 */
public final class WorkSpec {
    public final String id;
    public final Set<Integer> constraints;

    public WorkSpec(String id, Set<Integer> constraints) {
        this.id = id;
        this.constraints = constraints;
    }
}
