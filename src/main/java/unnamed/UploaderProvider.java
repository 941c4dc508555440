package unnamed;

/**
 * Gives the current event uploader.
 */
public interface UploaderProvider extends InstanceProvider {
}
