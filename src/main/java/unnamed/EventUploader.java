package unnamed;

/**
 * Uploads the events that the scheduler has stored.
 */
public interface EventUploader {
}
