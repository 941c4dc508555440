package unnamed;

import android.util.Size;

import java.util.List;
import java.util.Set;

/**
 * A camera session setup. A built one holds its surfaces, size and error listener; one asked
 * about feature groups holds the required features and the use cases.
 */
public class SessionConfig {
    public final List<Object> surfaces;
    public final Size size;
    public final SessionErrorListener errorListener;
    public final Set requiredFeatures;
    public final List useCases;

    public SessionConfig(List<Object> surfaces, Size size, SessionErrorListener errorListener) {
        this.surfaces = surfaces;
        this.size = size;
        this.errorListener = errorListener;
        this.requiredFeatures = Set.of();
        this.useCases = List.of();
    }

    public SessionConfig(Set requiredFeatures, List useCases) {
        this.surfaces = List.of();
        this.size = null;
        this.errorListener = null;
        this.requiredFeatures = requiredFeatures;
        this.useCases = useCases;
    }
}
