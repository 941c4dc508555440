package unnamed;

/**
 * One detected region in a batch.
 */
public interface Detection {
}
