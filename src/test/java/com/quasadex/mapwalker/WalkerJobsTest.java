/*
 * Tests the location walker end to end: real fixes, picking a place on the map, the mock-location
 * consent warning, teleporting, stopping, the floating window with its joystick, and recentering.
 * teleport is the shared path: a map tap places selectedMarker, tapping that same marker opens the
 * set-location dialog, and its positive button starts WalkerService. Later checks read the
 * activity's prefs and fields, the service's handlers, speed and bearing, and the floating window,
 * which lives and dies with the service.
 */
package com.quasadex.mapwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Real fixes, picking on the map, consent, teleport, stop, floating window, recenter. */
public class WalkerJobsTest extends AppTest {

    /**
     * Dialogs print this place with six decimals, "25.033000, 121.565400".
     */
    private static final LatLng PLACE = new LatLng(25.0330, 121.5654);

    /** Teleports to PLACE through the map, the consent warning and the set-location dialog. */
    static MainActivity teleport() {
        MainActivity activity = launch();
        // The order matters: the map tap creates selectedMarker, and only a tap on that marker
        // opens the dialog; a tap on any other marker just sets lastLocation.
        activity.googleMap.mapClickListener.onMapClick(PLACE);
        activity.googleMap.markerClickListener.onMarkerClick(activity.selectedMarker);
        press(AlertDialog.BUTTON_POSITIVE);         // "Set current location"
        return activity;
    }

    static int imageOf(View fab) {
        // Reports the resource the button's drawable was created from; the cast fails if the view
        // is not an ImageView.
        return shadowOf(((android.widget.ImageView) fab).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void realFixReachesMapAndFirstFixSeedsLastLocation() {
        MainActivity activity = launch();
        // The first fix seeds lastLocation and the LastLat pref; the second fix moves
        // navigationOrigin but leaves lastLocation alone.
        fix(25.04, 121.56);
        assertEquals(25.04, activity.googleMap.myLocation.getLatitude(), 1e-9);
        assertEquals(new LatLng(25.04, 121.56), activity.lastLocation);
        // Stored as a float, hence the 1e-6 tolerance.
        assertEquals(25.04f, activity.prefs.getFloat("LastLat", 0), 1e-6);
        assertEquals(View.VISIBLE, activity.startFab.getVisibility());
        assertEquals(View.VISIBLE, activity.stopFab.getVisibility());

        fix(25.05, 121.57);
        assertEquals(new LatLng(25.05, 121.57), activity.navigationOrigin);
        assertEquals(new LatLng(25.04, 121.56), activity.lastLocation);
    }

    @Test
    public void mapTapPlacesMarkerAndTappingItAgainOpensSetLocationDialog() {
        MainActivity activity = launch();
        GoogleMap map = activity.googleMap;
        // One tap adds exactly one marker and saves its longitude to LastLng.
        map.mapClickListener.onMapClick(PLACE);
        assertEquals(1, map.markers.size());
        assertEquals(PLACE, activity.selectedMarker.getPosition());
        assertEquals(121.5654f, activity.prefs.getFloat("LastLng", 0), 1e-6);
        assertEquals(View.VISIBLE, activity.stopFab.getVisibility());

        LatLng other = new LatLng(25.1, 121.6);
        // Tapping a marker other than selectedMarker moves lastLocation there and clears
        // selectedMarker.
        map.markerClickListener.onMarkerClick(map.addMarker(new MarkerOptions().position(other)));
        assertEquals(other, activity.lastLocation);
        assertNull(activity.selectedMarker);

        map.mapClickListener.onMapClick(PLACE);
        map.markerClickListener.onMarkerClick(activity.selectedMarker);
        assertEquals("Set location", shadowOf(dialog()).getTitle().toString());
        assertEquals("25.033000, 121.565400", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void mockLocationsOffWarnsAndGoesToDeveloperSettings() {
        AppOpsManager ops = (AppOpsManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        // Marks the mock-location operation as refused for this app's uid and package, so the
        // start button shows the warning whose positive button opens developer settings.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), "com.quasadex.mapwalker", AppOpsManager.MODE_ERRORED);
        MainActivity activity = launch();
        fix(25.02, 121.54);
        activity.startFab.performClick();
        assertEquals(activity.getString(R.string.warning_enable_mock), shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, next.getAction());
    }

    @Test
    public void setCurrentLocationPushesMockFixesEvery500msToTheAppsListener() {
        MainActivity activity = teleport();
        assertFalse(WalkerService.isIdle());
        // One second covers two 500 ms pushes, enough for the mock fix to reach the map.
        idleFor(1000);

        assertEquals(PLACE.latitude, activity.googleMap.myLocation.getLatitude(), 1e-5);
        assertEquals(PLACE.longitude, activity.navigationOrigin.longitude, 1e-5);
        assertEquals("Staying at 25.033000, 121.565400",
                shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText().toString());
        assertNotNull(floating());
        assertEquals(R.drawable.btn_stop, imageOf(activity.stopFab));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showWalker).getVisibility());
        assertNotNull(MainActivity.interstitialAd);

        // Destroying the service also removes the floating window.
        service.destroy();                               // the floating window goes with the service
        assertNull(floating());
    }

    @Test
    public void stopButtonWhileRunningConfirmsThenStopsAndHidesWindow() {
        MainActivity activity = teleport();
        idleFor(600);
        activity.stopFab.performClick();
        assertEquals("Stop the fake location?", shadowOf(dialog()).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);

        assertTrue(WalkerService.isIdle());
        assertNull(floating());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertEquals(R.drawable.btn_play, imageOf(activity.stopFab));
        assertEquals(View.GONE, activity.findViewById(R.id.showWalker).getVisibility());
        // A tick handled after stop must not queue the next one, so the worker handler stays
        // empty.
        service.get().handleMessage(Message.obtain(null, 1));   // a tick the worker was handling when stop came
        assertFalse(service.get().workerHandler.hasMessages(1));

        // Once idle, the button offers the set-location dialog at the last place instead of
        // stopping.
        activity.stopFab.performClick();                 // idle: set-location dialog at the last place
        assertEquals("25.033000, 121.565400", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void floatingIconTogglesJoystickAndJoystickMovesLocationUntilReleased() {
        MainActivity activity = teleport();
        View window = floating();
        View joystick = window.findViewById(R.id.joystickView);
        service.get().floatingIcon.performClick();
        assertEquals(View.VISIBLE, joystick.getVisibility());

        // A 200 by 200 layout puts the center at (100, 100), so a touch at (100, 0) is full
        // deflection straight up: bearing 90 and, after a second, latitude more than 0.00015 north
        // of PLACE; release sets speed to 0.
        joystick.layout(0, 0, 200, 200);
        long now = SystemClock.uptimeMillis();
        joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 0, 0));  // straight up, full
        idleFor(1000);
        assertEquals(90, service.get().bearing);
        assertTrue(activity.googleMap.myLocation.getLatitude() > PLACE.latitude + 0.00015);
        joystick.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 0, 0));
        assertEquals(0, service.get().speed);

        // Hides the floating window and swaps the button's icon.
        activity.findViewById(R.id.showWalker).performClick();
        assertNull(floating());
        assertEquals(R.drawable.btn_visiable, imageOf(activity.findViewById(R.id.showWalker)));
    }

    @Test
    public void dragOver30PixelsMovesWindowAndSwallowsTheClick() {
        teleport();
        View icon = service.get().floatingIcon;
        long now = SystemClock.uptimeMillis();
        // From (10, 10) to (30, 30) is 20 px on each axis, under the 30-pixel limit, so the window
        // stays put; the move to (250, 300) centers the window on the finger, x = 250 minus half
        // the icon width, and the UP returning true means the click is consumed.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 30, 30, 0));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) floating().getLayoutParams();
        assertEquals(0, lp.x);                           // 20 px: still a tap
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 250, 300, 0));
        lp = (WindowManager.LayoutParams) floating().getLayoutParams();
        assertEquals(250 - icon.getWidth() / 2, lp.x);
        assertEquals(300 - icon.getHeight() / 2, lp.y);
        assertTrue(icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 300, 0)));
    }

    @Test
    public void recenterButtonOffersTheRealLocationAndMovesCamera() {
        MainActivity activity = launch();
        fix(25.02, 121.54);
        // After a real fix, the start dialog's neutral button offers that fix and moves the camera
        // to it.
        activity.startFab.performClick();
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("25.020000, 121.540000", shadowOf(dialog()).getMessage().toString());
        assertEquals(new LatLng(25.02, 121.54), activity.googleMap.camera.target);
    }
}
