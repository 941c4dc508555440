package unnamed;

/**
 * Stages of creating a shared object.
 */
public enum CreationStage {
    PENDING,
    CREATING,
    CREATED
}
