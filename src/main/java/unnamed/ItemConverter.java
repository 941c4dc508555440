/*
 * Turns a list of ids into a flow of ItemEntry values.
 */
package unnamed;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ItemConverter {
    Flow<ItemEntry> convert(List<String> ids);
}
