package unnamed;

/**
 * Creates view models. Factories built before the extras existed lack the two-argument create.
 */
public interface ModelFactory {
    ScopedModel create(Class modelClass);

    ScopedModel create(Class modelClass, Extras extras);
}
