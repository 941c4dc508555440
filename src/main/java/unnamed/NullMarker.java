package unnamed;

/** Stands for null where a slot cannot hold null. */
public final class NullMarker {
}
