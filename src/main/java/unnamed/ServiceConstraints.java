package unnamed;

/** The crypto services constraints in force; none are set. */
public final class ServiceConstraints {
}
