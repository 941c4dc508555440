package unnamed;

/**
 * Extras that start as a copy of others and take more values.
 */
public final class MutableExtras extends Extras {
    public MutableExtras(Extras initial) {
        values.putAll(initial.values);
    }
}
