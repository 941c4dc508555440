package unnamed;

/** Modes of a mode feature; VIDEO needs video capture, STREAMING a streaming use case. */
public enum FeatureMode {
    OFF, ON, VIDEO, STREAMING
}
