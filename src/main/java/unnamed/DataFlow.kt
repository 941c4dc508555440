package unnamed

import kotlinx.coroutines.flow.Flow

/** The stream of a data store's values. */
typealias DataFlow = Flow<Any?>
