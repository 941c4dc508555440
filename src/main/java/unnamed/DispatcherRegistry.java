package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherRegistry {
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();

    private DispatcherRegistry() {
    }

    // The same dispatcher under the name that ItemListLoader reads.
    public static final CoroutineDispatcher defaultDispatcher = DEFAULT;
}
