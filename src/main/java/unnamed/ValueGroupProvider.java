package unnamed;

/**
 * Gives the current value group.
 */
public interface ValueGroupProvider extends InstanceProvider {
}
