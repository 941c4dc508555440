package unnamed;

/**
 * An item that a list adapter binds.
 */
public interface ItemModel {
}
