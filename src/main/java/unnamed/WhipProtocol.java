package unnamed;

/** ICE rules of the WHIP client. */
public final class WhipProtocol {
    private WhipProtocol() {
    }

    /** RFC 8445 5.1.2.1 priority of a component-1 candidate with the highest local preference. */
    public static int priority(CandidateType type) {
        return (type.preference << 24) | (65535 << 8) | (256 - 1);
    }
}
