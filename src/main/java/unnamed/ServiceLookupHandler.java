package unnamed;

/**
 * The shared handler of ServiceLookup.
 */
public final class ServiceLookupHandler {
    public static final ServiceLookupHandler INSTANCE = new ServiceLookupHandler();
}
