package unnamed;

/** Which socket implementation a stream client uses. */
public enum TransportKind {
    KTOR
}
