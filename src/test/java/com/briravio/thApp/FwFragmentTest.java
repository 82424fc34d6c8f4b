/*
 * Checks the FwFragment column of the main screen against the StubServer that ServerCase starts
 * for each test. A last-known GPS location is seeded, column 5 is opened and its three rows are
 * awaited. The test then checks the weather row, the four-item service grid and the
 * WebviewActivity that a service tile opens. Last, it checks whether a pull can start again after
 * one that failed.
 */
package com.briravio.thApp;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.TestSupport;
import com.briravio.common.base.WebviewActivity;
import com.briravio.thApp.activity.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FwFragmentTest extends ServerCase {

    /**
     * Reads from row 0 only. That row must have a bound view holder, which openList's layout pass
     * provides; otherwise row throws on the null holder.
     */
    private static String text(RecyclerView rv, int id) {
        return ((TextView) row(rv, 0).findViewById(id)).getText().toString();
    }

    @Test
    public void servicesGridAndWeatherWhereTheFixIs() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(115.62);
        fix.setLatitude(33.16);
        fix.setTime(System.currentTimeMillis());
        // The shadowed LocationManager returns this location as the last known one for the GPS
        // provider; location permissions are granted just before.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = startMain();
        RecyclerView rv = openList(main, 5, 3);
        // The weather reaches the rows after they are bound, so both temperature fields are polled
        // before the other weather fields are asserted.
        TestSupport.waitUntil("weather", () -> text(rv, R.id.tv_houtain_temp).equals("17℃/24℃") && text(rv, R.id.tv_temp).equals("26℃"));
        assertEquals("示例市示例县", text(rv, R.id.tv_location));
        assertEquals("晴", text(rv, R.id.tv_weather));
        assertEquals("19℃/27℃", text(rv, R.id.tv_tomorrow_temp));
        // Row 1 holds a nested RecyclerView of service tiles. Clicking its first tile must start
        // WebviewActivity with a url extra ending in the shebao service name.
        RecyclerView grid = row(rv, 1).findViewById(R.id.rv_data);
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("url").endsWith("service?name=shebao"));
        assertTrue(pullsAgainAfterAFailedPull((SmartRefreshLayout) rv.getParent()));
    }
}
