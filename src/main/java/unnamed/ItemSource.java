package unnamed;

// Marks a class that hands out ItemEntry lists.
public interface ItemSource {
}
