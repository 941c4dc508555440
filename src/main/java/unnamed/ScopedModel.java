package unnamed;

/**
 * A view model; cleared once its store lets go of it.
 */
public abstract class ScopedModel {
    public boolean cleared;

    public void clear() {
        cleared = true;
    }
}
