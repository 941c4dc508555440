package unnamed;

/** The controller's frame clock; nothing in this code reads it yet. */
public final class FrameClock {
}
