/*
 * Simulates GPS fixes and geocoder results to test the location helper. A usable fix is saved to
 * CacheHelper and AppPrefs, its first address line is posted on EventBus as a NameHolder, and the
 * coordinates are uploaded. A fix at (0, 0), or none once both providers are off, saves, posts and
 * uploads nothing.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ApiUrls;
import app.manager.CacheHelper;
import app.model.NameHolder;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    /**
     * Address lines that the helper posts as NameHolder events, collected by onName.
     */
    private final List<String> posted = new ArrayList<>();
    private Application app;
    private LocationManager manager;
    private LocationHelper helper;

    @Subscribe
    public void onName(NameHolder holder) {
        posted.add(holder.name);
    }

    @Before
    public void setUp() {
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(LocationManager.class);
        helper = LocationHelper.getInstance();
        // The helper is a singleton; a true left here by an earlier test would make the first
        // test's wait end at once.
        helper.uploaded = false;
        // Registered so onName receives posted names; tearDown unregisters it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    @Test
    public void fixIsSavedPostedAndUploaded() {
        Backend.reply(ApiUrls.UPLOAD_COORDINATE, "{\"m_istatus\":1}");
        // The fix is simulated before startLocation, so the location manager already holds it when
        // the helper starts.
        fix(30.25, 120.16);
        helper.startLocation();
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州市");
        address.setAddressLine(0, "浙江省杭州市西湖区");
        // The geocoder result is set after starting; the wait below runs the looper until the
        // chain reaches the upload.
        shadowOf(helper.locationClient.geocoder).setFromLocation(Collections.singletonList(address));
        Backend.await(() -> helper.uploaded);

        assertTrue(helper.uploaded);
        assertEquals("杭州市", CacheHelper.getAddress());
        assertEquals("杭州市", AppPrefs.getCity(app));
        // The latitude is stored as a string.
        assertEquals("30.25", AppPrefs.getCodeLat(app));
        // The posted text is the address line, while the saved city is the locality.
        assertEquals(Collections.singletonList("浙江省杭州市西湖区"), posted);
        assertTrue(Backend.received(ApiUrls.UPLOAD_COORDINATE).get(0).getBody().readUtf8().startsWith("param="));
    }

    @Test
    public void zeroFixOrNoFixIsNotSaved() {
        // A (0, 0) fix is treated as no fix.
        fix(0, 0);
        helper.startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        // With both providers disabled, the second start gets no location at all.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        helper.startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        // The empty stored latitude shows that neither attempt saved anything.
        assertEquals("", AppPrefs.getCodeLat(app));
        assertTrue(posted.isEmpty());
        assertTrue(Backend.received(ApiUrls.UPLOAD_COORDINATE).isEmpty());
        assertFalse(helper.uploaded);
    }
}
