package unnamed;

// An item as the caller's ItemConverter builds it.
public interface ItemEntry {
}
