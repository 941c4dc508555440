package unnamed;

public final class SlotRegistry {
    // The scope that holds each slot, null where the slot is free.
    public final Object[] slots;

    public SlotRegistry(int size) {
        slots = new Object[size];
    }

    // Frees the slot only while the given scope still holds it.
    public synchronized void release(int index, Object scope) {
        if (slots[index] == scope) {
            slots[index] = null;
        }
    }
}
