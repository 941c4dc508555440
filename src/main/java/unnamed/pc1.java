package unnamed;

// A completion callback: the cause, then two values that the caller gives.
public interface pc1 {
    Object b(Object cause, Object value, Object context);
}
