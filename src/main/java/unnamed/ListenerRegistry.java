/*
 * Asks the LocationManager for updates from one provider and has them delivered to the listener on
 * the main thread.
 */
package unnamed;

import android.location.LocationManager;
import android.os.Looper;

/** Registers location listeners for one provider on the host's LocationManager. */
public final class ListenerRegistry {
    public final LocationManager locationManager;
    public final String provider;

    public ListenerRegistry(LocationManager locationManager, String provider) {
        this.locationManager = locationManager;
        this.provider = provider;
    }

    public void subscribe(LocationUpdateListener listener) {
        // Zero minimum time and zero minimum distance ask for every fix the provider reports.
        locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
    }
}
