/*
 * Gathers surfaces, size and error listener for a SessionConfig; build copies the surface list, so
 * later adds leave built configs unchanged.
 */
package unnamed;

import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class SessionConfigBuilder {
    public final List<Object> surfaces = new ArrayList<>();
    public Size size;
    public SessionErrorListener errorListener;

    public SessionConfig build() {
        return new SessionConfig(List.copyOf(surfaces), size, errorListener);
    }
}
