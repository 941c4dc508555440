/*
 * Lets a suspending list action be called as this object.
 */
package unnamed

class ListDispatch(
    private val action: suspend (List<Any?>) -> Unit
) {

    suspend operator fun invoke(element: List<@JvmWildcard Any?>) {
        action(element)
    }
}
