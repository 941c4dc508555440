/*
 * Static factory that wraps an initial creation stage in a new StateHolder.
 */
package unnamed;

/**
 * Makes state holders.
 */
public final class StateHolders {
    private StateHolders() {
    }

    public static StateHolder create(CreationStage initial) {
        return new StateHolder(initial);
    }
}
