package unnamed;

/** Waits for the emoji registry to finish loading. */
public class InitCallback {
}
