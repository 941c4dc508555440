/*
 * Exposes the SharedElementCallback a fragment uses for its enter transition.
 */
package unnamed;

import android.app.SharedElementCallback;

public interface HostedFragment {
    SharedElementCallback getEnterTransitionCallback();
}
