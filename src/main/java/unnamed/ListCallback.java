/*
 * Receives either an error or the list result of a request.
 */
package unnamed;

import java.util.List;

public interface ListCallback {
    void onError(Throwable error);

    void onResult(List result);
}
