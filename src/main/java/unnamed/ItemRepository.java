/*
 * Exposes item ids as a kotlinx flow of strings for collectors.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;

public interface ItemRepository {
    Flow<String> collectIds();
}
