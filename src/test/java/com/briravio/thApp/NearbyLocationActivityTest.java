/*
 * Seeds a last-known GPS location and opens NearbyLocationActivity. The test waits until its list
 * shows the four places the server returns for that point, then checks that tapping one sets
 * RESULT_OK and returns the place name in the adree extra.
 */
package com.briravio.thApp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.briravio.TestSupport;
import com.briravio.thApp.activity.NearbyLocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NearbyLocationActivityTest extends TvPaikeBase {

    @Test
    public void listsPlacesAroundTheFixAndReturnsTheTapped() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(115.62);
        fix.setLatitude(33.16);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        NearbyLocationActivity near = Robolectric.buildActivity(NearbyLocationActivity.class).setup().get();
        ListView places = near.findViewById(R.id.lv_location);
        // Places arrive after setup, so the count is polled rather than asserted at once.
        TestSupport.waitUntil("places", () -> places.getAdapter().getCount() == 4);
        // Position 1 is the second place; its name comes back in the result intent under adree.
        places.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(near).getResultCode());
        assertEquals("示例县人民政府", shadowOf(near).getResultIntent().getStringExtra("adree"));
    }
}
