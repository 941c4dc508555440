package unnamed;

import android.location.LocationListener;

/** A listener for the host's location fixes. */
public interface LocationUpdateListener extends LocationListener {
}
