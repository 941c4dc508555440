package unnamed;

/**
 * Four values that travel together, such as the constraint trackers of one process.
 */
public final class ValueGroup {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ValueGroup(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
