package unnamed;

/**
 * A callback whose role tag fixes, over the object it calls back.
 */
public class TaggedCallback {
    public final int tag;
    public final Object owner;

    public TaggedCallback(int tag, Object owner) {
        this.tag = tag;
        this.owner = owner;
    }
}
