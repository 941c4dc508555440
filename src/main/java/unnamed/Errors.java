/*
 * Helpers that always throw: Kotlin's NoWhenBranchMatchedException, or IllegalStateException with
 * a message or with a prefix, name and suffix joined.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Errors {
    public static void noWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }

    public static void stateErrorOf(String prefix, String name, String suffix) {
        throw new IllegalStateException(prefix + name + suffix);
    }
}
