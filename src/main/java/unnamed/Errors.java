package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class Errors {
    public static void noWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }
}
