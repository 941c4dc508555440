package unnamed;

/**
 * Receives the binding and removal of list items.
 */
public abstract class CallbackAdapter {
    public abstract void onBindItem(int position, ItemModel item);

    public abstract void onBindView(int position, ItemHolder holder);

    public abstract void onRemoveItem(int position);
}
