/*
 * Gives all three CallbackAdapter hooks empty bodies, so item binding, view binding and removal do
 * nothing.
 */
package unnamed;

public final class EmptyCallbackAdapter extends CallbackAdapter {
    @Override
    public final void onBindItem(int position, ItemModel item) {
    }

    @Override
    public final void onBindView(int position, ItemHolder holder) {
    }

    @Override
    public final void onRemoveItem(int position) {
    }
}
