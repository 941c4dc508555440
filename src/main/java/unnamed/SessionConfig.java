package unnamed;

import java.util.List;
import java.util.Set;

public class SessionConfig {
    public final Set requiredFeatures;
    public final List useCases;

    public SessionConfig(Set requiredFeatures, List useCases) {
        this.requiredFeatures = requiredFeatures;
        this.useCases = useCases;
    }
}
