package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);
    private final PropertiesModel model = new PropertiesModel();
    private final DependencyProvider dependency = new DependencyProvider() { };

    private LocationController controller(com.onesignal.core.internal.application.impl.a service) {
        return new LocationController(service, dependency, new PrefsProviderImpl(new PreferencesStoreImpl(app)),
                new PropertiesProvider(model), new ListenerRegistry(locationManager, LocationManager.GPS_PROVIDER));
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(12.5f);
        location.setTime(1700000000000L);
        return location;
    }

    @Test
    public void nullArgumentThrowsWithItsName() {
        try {
            new LocationController(new com.onesignal.core.internal.application.impl.a(app), null, null, null, null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("dependency is marked non-null but is null", e.getMessage());
        }
    }

    @Test
    public void hostFixReachesPropertiesAndPreferences() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller(new com.onesignal.core.internal.application.impl.a(app));
        long before = System.currentTimeMillis();

        shadowOf(locationManager).simulateLocation(fix(48.8566, 2.3522));
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> p = model.properties;
        assertEquals(2.3522, p.get("locationLongitude"));
        assertEquals(48.8566, p.get("locationLatitude"));
        assertEquals(12.5f, p.get("locationAccuracy"));
        assertEquals(true, p.get("locationBackground"));
        assertEquals(1, p.get("locationType"));
        assertEquals(1700000000000L, p.get("locationTimestamp"));
        long saved = app.getSharedPreferences("OneSignal", 0).getLong("OS_LAST_LOCATION_TIME", 0);
        assertTrue(saved >= before);
    }

    @Test
    public void reducedPrecisionRoundsAndMarksType() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        com.onesignal.core.internal.application.impl.a service = new com.onesignal.core.internal.application.impl.a(app);
        service.foreground = true;
        LocationController controller = controller(service);
        controller.reducePrecision = true;

        controller.onLocationChanged(fix(37.123456789, -122.987654321));

        assertEquals(37.1234568, model.properties.get("locationLatitude"));
        assertEquals(-122.9876543, model.properties.get("locationLongitude"));
        assertEquals(0, model.properties.get("locationType"));
        assertEquals(false, model.properties.get("locationBackground"));
    }
}
