package unnamed;

/**
 * The view holder that shows one item.
 */
public interface ItemHolder {
}
