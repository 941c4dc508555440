package unnamed;

/** ICE candidate types with their type preference (RFC 8445 5.1.2.2). */
public enum CandidateType {
    LOCAL(126);

    public final int preference;

    CandidateType(int preference) {
        this.preference = preference;
    }
}
