/*
 * Tests LocationController: a null constructor argument throws with the dependency parameter named
 * in the message, and a GPS fix from the shadowed LocationManager writes coordinates, accuracy,
 * background flag, type and fix time into PropertiesModel and records a last-location time in
 * shared preferences. After foreground and reducePrecision are both set, a direct
 * onLocationChanged call stores rounded coordinates, type 0 and background false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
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

    @Test
    public void nullArgumentThrowsWithItsName() {
        NullPointerException e = assertThrows(NullPointerException.class, () ->
                new LocationController(new com.onesignal.core.internal.application.impl.a(app), null, null, null, null));
        assertEquals("dependency is marked non-null but is null", e.getMessage());
    }

    @Test
    public void hostFixReachesPropertiesAndPreferencesAndReducedPrecisionRounds() {
        // Fine location is granted so the controller may receive GPS fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        PropertiesModel model = new PropertiesModel();
        com.onesignal.core.internal.application.impl.a service = new com.onesignal.core.internal.application.impl.a(app);
        LocationController controller = new LocationController(service, new DependencyProvider() { },
                new PrefsProviderImpl(new PreferencesStoreImpl(app)), new PropertiesProvider(model),
                new ListenerRegistry(locationManager, LocationManager.GPS_PROVIDER));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.123456789);
        fix.setLongitude(-122.987654321);
        fix.setAccuracy(12.5f);
        fix.setTime(1700000000000L);
        // Taken before the fix so the stored last-location time can be checked as at least this
        // wall-clock moment, not the fix's own time.
        long before = System.currentTimeMillis();

        shadowOf(locationManager).simulateLocation(fix);
        // Idling the main looper runs the posted location callback before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> p = model.properties;
        // For this first fix background is true, type is 1, and the fix time is copied unchanged.
        assertEquals(Map.of("locationLongitude", -122.987654321, "locationLatitude", 37.123456789, "locationAccuracy", 12.5f,
                "locationBackground", true, "locationType", 1, "locationTimestamp", 1700000000000L), p);
        assertTrue(app.getSharedPreferences("OneSignal", 0).getLong("OS_LAST_LOCATION_TIME", 0) >= before);

        service.foreground = true;
        controller.reducePrecision = true;
        controller.onLocationChanged(fix);
        // Seven decimal places: 37.123456789 rounds to 37.1234568 and -122.987654321 to
        // -122.9876543.
        assertEquals(37.1234568, p.get("locationLatitude"));
        assertEquals(-122.9876543, p.get("locationLongitude"));
        assertEquals(0, p.get("locationType"));
        assertEquals(false, p.get("locationBackground"));
    }
}
