/*
 * Launches the main screen once and checks its starting state: a map whose camera sits on a fixed
 * point at zoom 17, filled version and device-ID labels, and a walker service that is running but
 * idle.
 */
package com.quasadex.mapwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void launchShowsMainScreenWithMapAtDefaultPlaceAndStartsService() {
        MainActivity activity = launch();

        assertNotNull(activity.googleMap);
        assertEquals(new LatLng(25.0340654, 121.5634047), activity.googleMap.camera.target);
        assertEquals(17f, activity.googleMap.camera.zoom, 0f);
        assertEquals("v1.0.0", ((TextView) activity.findViewById(R.id.textVersion)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.textDeviceid)).getText().toString().startsWith("Device ID"));
        assertTrue(WalkerService.isRunning());
        assertTrue(WalkerService.isIdle());
    }
}
