/*
 * Keeps the current service constraints in one shared, atomically swappable reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceRegistry {
    public static final AtomicReference<ServiceConstraints> CURRENT = new AtomicReference<>(new ServiceConstraints());
}
