package unnamed

import kotlinx.coroutines.CoroutineScope

typealias CoroutineScopeRef = CoroutineScope
