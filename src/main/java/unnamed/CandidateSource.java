package unnamed;

/** Where ICE candidates are gathered from: the local interfaces. */
public enum CandidateSource {
    LOCAL
}
