package unnamed;

/** How outputs are flipped: always, never, or by the renderer's flip flags. */
public enum Rotation {
    FLIP,
    NONE,
    CUSTOM
}
