package unnamed;

/** A digest whose state can be saved and put back. */
public interface StateCopyable {
    StateCopyable copy();

    void restore(StateCopyable state);
}
