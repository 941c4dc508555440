/*
 * Turns each location fix into a LocationPoint, copies its fields into the properties model, then
 * saves the current wall-clock time (not the fix time) under OS_LAST_LOCATION_TIME. The
 * constructor null-checks all five arguments and subscribes itself to the listener registry, so
 * fixes arrive through onLocationChanged. The dependency argument is only checked, never stored.
 */
package unnamed;

import android.location.Location;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class LocationController implements LocationUpdateListener {
    public final ApplicationStateProvider applicationService;
    public final PrefsProvider prefsProvider;
    public final PropertiesProvider propertiesProvider;
    public final ListenerRegistry listenerRegistry;
    /**
     * When true, coordinates are rounded to seven decimal places and the point's type becomes 0
     * instead of 1; it defaults to false.
     */
    public boolean reducePrecision;

    public LocationController(
            @NonNull ApplicationStateProvider applicationService,
            @NonNull DependencyProvider dependency,
            @NonNull PrefsProvider prefsProvider,
            @NonNull PropertiesProvider propertiesProvider,
            @NonNull ListenerRegistry listenerRegistry) {
        if (applicationService == null) {
            throw new NullPointerException("applicationService is marked non-null but is null");
        }
        if (dependency == null) {
            throw new NullPointerException("dependency is marked non-null but is null");
        }
        if (prefsProvider == null) {
            throw new NullPointerException("prefsProvider is marked non-null but is null");
        }
        if (propertiesProvider == null) {
            throw new NullPointerException("propertiesProvider is marked non-null but is null");
        }
        if (listenerRegistry == null) {
            throw new NullPointerException("listenerRegistry is marked non-null but is null");
        }
        this.applicationService = applicationService;
        this.prefsProvider = prefsProvider;
        this.propertiesProvider = propertiesProvider;
        this.listenerRegistry = listenerRegistry;
        // Subscribing last means the registry only receives this object after every field has been
        // assigned.
        this.listenerRegistry.subscribe(this);
    }

    public void onLocationChanged(@NonNull Location location) {
        LocationPoint pointData = new LocationPoint();
        pointData.accuracy = Float.valueOf(location.getAccuracy());
        boolean fullPrecision = true;
        // The cast requires applicationService to be that concrete implementation; any other
        // ApplicationStateProvider makes this line throw ClassCastException, and background is the
        // negation of its e() result.
        pointData.background = !((com.onesignal.core.internal.application.impl.a) this.applicationService).e();
        if (this.reducePrecision) {
            fullPrecision = false;
        }
        // Type follows precision: reducePrecision false gives 1, true gives 0.
        pointData.type = fullPrecision ? 1 : 0;
        pointData.timeStamp = Long.valueOf(location.getTime());
        if (this.reducePrecision) {
            // BigDecimal takes the exact double value and rounds half-up at seven places, so
            // 12.345678951 becomes 12.3456790 before conversion back to double.
            pointData.lat = Double.valueOf(new BigDecimal(location.getLatitude()).setScale(7, RoundingMode.HALF_UP).doubleValue());
            pointData.log = Double.valueOf(new BigDecimal(location.getLongitude()).setScale(7, RoundingMode.HALF_UP).doubleValue());
        } else {
            pointData.lat = Double.valueOf(location.getLatitude());
            pointData.log = Double.valueOf(location.getLongitude());
        }
        // Longitude, latitude and background go through the typed helpers, while accuracy, type
        // and timestamp use setProperty directly with the same "NORMAL" tag and false flag.
        PropertiesModel properties = this.propertiesProvider.getModel();
        PropertyHelpers.setDoubleProperty(properties, "locationLongitude", pointData.log);
        PropertyHelpers.setDoubleProperty(properties, "locationLatitude", pointData.lat);
        properties.setProperty("locationAccuracy", pointData.accuracy, "NORMAL", false);
        PropertyHelpers.setBooleanProperty(properties, "locationBackground", pointData.background);
        properties.setProperty("locationType", pointData.type, "NORMAL", false);
        properties.setProperty("locationTimestamp", pointData.timeStamp, "NORMAL", false);
        ((PrefsProviderImpl) this.prefsProvider).preferences.saveLong("OneSignal", "OS_LAST_LOCATION_TIME", Long.valueOf(System.currentTimeMillis()));
    }
}
