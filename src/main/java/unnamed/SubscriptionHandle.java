/*
 * Holds one subscription's owner, key, callbacks, observer and tag, plus a mutable handle and slot
 * index that dispose uses to release it.
 */
package unnamed;

public final class SubscriptionHandle {
    public final RequestHolder owner;
    public final Object key;
    public final ValueCallback upstream;
    public final ValueCallback downstream;
    public final Object tag;
    public final StateObserver observer;
    public final ValueCallback finalizer;
    public int index;
    public Object handle;

    public SubscriptionHandle(RequestHolder owner, Object key, ValueCallback upstream, ValueCallback downstream, Object tag, StateObserver observer, ValueCallback finalizer) {
        this.owner = owner;
        this.key = key;
        this.upstream = upstream;
        this.downstream = downstream;
        this.tag = tag;
        this.observer = observer;
        this.finalizer = finalizer;
        // index starts at -1 and is passed to SlotRegistry.release when dispose finds a
        // SlotRegistry handle.
        index = -1;
    }

    public final void dispose() {
        Releasable disposable;
        Object handle = this.handle;
        // A SlotRegistry handle releases the slot at index in the owner's scope and returns, and a
        // Releasable is disposed; any other value, null included, leaves nothing to do.
        if (handle instanceof SlotRegistry) {
            ((SlotRegistry)handle).release(index, owner.scope);
            return;
        }
        if(handle instanceof Releasable) {
            disposable = (Releasable) handle;
        } else {
            disposable = null;
        }
        if(disposable != null) {
            disposable.dispose();
        }
    }
}
