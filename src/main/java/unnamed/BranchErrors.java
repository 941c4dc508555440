package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class BranchErrors {
    private BranchErrors() {
    }

    /** A value outside the cases the caller knows: Kotlin's exhaustive-when failure. */
    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }
}
