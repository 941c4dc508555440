package unnamed;

/** How content is fitted into an output: Adjust keeps the aspect ratio and letterboxes. */
public enum ScaleMode {
    Adjust
}
