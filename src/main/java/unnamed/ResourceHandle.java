package unnamed;

/** Something that holds a resource until it is closed. */
public interface ResourceHandle {
    void close();
}
