/*
 * Tests navigation and the update check. Navigation covers the route drawn from a directions
 * request, walking that route at the configured speed with pause, the daily count of free
 * navigations, and the directions client's error path. Polyline decoding, version parsing and
 * comparison, and the navigation settings screen are tested too. The update check has download,
 * ignore and store-listing paths. Most tests launch the main activity, answer dialogs through
 * dialog and press, and let web calls finish with awaitWeb before checking. Several depend on the
 * shared server data, such as the offered version v1.1.0 and its changelog, while serverOffering
 * points mapwalker.server at a fresh local server of its own.
 */
package com.quasadex.mapwalker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.quasadex.mapwalker.api.ApiClient;
import com.quasadex.mapwalker.api.ApiListener;
import com.quasadex.mapwalker.api.BaseResponse;
import com.quasadex.mapwalker.api.app.SettingsResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.WebServer;

/** Navigation, the navigation settings and the update check. */
public class NavigationJobsTest extends AppTest {

    /**
     * ORIGIN and DEST are roughly 180 m apart, so the five seconds of walking checked below cover
     * only the start of the route.
     */
    private static final LatLng ORIGIN = new LatLng(25.0340, 121.5640);
    private static final LatLng DEST = new LatLng(25.0330, 121.5654);

    /** Real fix at ORIGIN, pick DEST on the map, open its set-location dialog. */
    private static MainActivity pickDestination() {
        MainActivity activity = launch();
        fix(ORIGIN.latitude, ORIGIN.longitude);
        activity.googleMap.mapClickListener.onMapClick(DEST);
        activity.googleMap.markerClickListener.onMarkerClick(activity.selectedMarker);
        return activity;
    }

    /**
     * Returns the distance in metres between a point and a location. Location.distanceBetween
     * writes its result into the first slot of the array it is given.
     */
    private static float metres(LatLng a, Location b) {
        float[] d = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.getLatitude(), b.getLongitude(), d);
        return d[0];
    }

    @Test
    public void navigationDrawsRouteFitsCameraAndWalksItAtNavSpeed() throws Exception {
        MainActivity activity = pickDestination();
        useServer();
        // Before any navigation today the button offers three free uses. Pressing it spends one,
        // so NavigationRemain reads 2 once the route has arrived.
        assertEquals("Navigation (3 free)", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        awaitWeb();

        GoogleMap map = activity.googleMap;
        Polyline route = map.polylines.get(0);
        assertEquals(10f, route.options.width, 0f);
        // An ARGB colour with full alpha.
        assertEquals(0xFF00B3FD, route.options.color);
        assertEquals(ORIGIN, route.options.points.get(0));
        // Only the latitude of the last point is compared, within 1e-5 degrees, which is about 1
        // m.
        assertEquals(DEST.latitude, route.options.points.get(route.options.points.size() - 1).latitude, 1e-5);
        // The camera is fitted to the route, so its centre latitude is the midpoint of origin and
        // destination.
        assertEquals((ORIGIN.latitude + DEST.latitude) / 2, map.camera.target.latitude, 1e-6);
        assertEquals(2, activity.prefs.getInt("NavigationRemain", 0));

        idleFor(5000);     // 10 ticks: two reach the route's first points (at the origin), 8 walk 0.97 m (7 km/h)
        // Worked: 7 km/h is 1.944 m/s, and 0.5 s per tick gives 0.97 m. Eight walking ticks give
        // about 7.8 m from the origin, allowed off by 0.5 m.
        assertEquals(7.8, metres(ORIGIN, map.myLocation), 0.5);
        floating().findViewById(R.id.btn_playPause).performClick();
        // Once paused, the location must stay within 0.5 m over the next 2 s.
        Location paused = map.myLocation;
        idleFor(2000);
        assertEquals(0, metres(new LatLng(paused.getLatitude(), paused.getLongitude()), map.myLocation), 0.5);
    }

    @Test
    public void freeNavigationsCountDownPerDayThenNone() {
        MainActivity activity = launch();
        // NavigationDate is stored in the default date format, so today's string is built the same
        // way. That makes the app treat the zero count as belonging to today.
        String today = DateFormat.getDateInstance().format(new Date());
        activity.prefs.edit().putInt("NavigationRemain", 0).putString("NavigationDate", today).apply();
        fix(ORIGIN.latitude, ORIGIN.longitude);
        activity.showSetLocationDialog(DEST);
        // With none left today, the button reads plain Navigation with no free count.
        assertEquals("Navigation", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Any date other than today resets the count, which then shows as 3 free again.
        activity.prefs.edit().putString("NavigationDate", "Jan 1, 2000").apply();
        activity.showSetLocationDialog(DEST);
        assertEquals("Navigation (3 free)", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void failedDirectionsLeaveTheMapAsItWas() throws Exception {
        MainActivity activity = pickDestination();
        press(AlertDialog.BUTTON_NEGATIVE);  // no server answers
        awaitWeb();
        // With no reply, nothing is drawn and the service does not start a walk.
        assertTrue(activity.googleMap.polylines.isEmpty());
        assertTrue(WalkerService.isIdle());
    }

    @Test
    public void serverErrorReachesOnErrorWithItsCode() throws Exception {
        launch();
        useServer();
        // Points the client at a path the server does not have, so it answers 404.
        System.setProperty("mapwalker.server", server.url() + "/missing");
        // An array lets the anonymous listener write its result back. -1 means no callback ran,
        // and 200 marks the success path.
        final int[] code = {-1};
        ApiClient.getDirections("en", ORIGIN, DEST, new ApiListener() {
            @Override
            public void onSuccess(String url, BaseResponse response) {
                code[0] = 200;
            }

            @Override
            public void onError(int status, String url, String response) {
                code[0] = status;
            }
        });
        awaitWeb();
        assertEquals(404, code[0]);
    }

    @Test
    public void routeWalkStopsAtTheEndOrTurnsBackWhenLooping() {
        launch();
        LatLng start = new LatLng(25.0, 121.5);
        LatLng end = new LatLng(25.00001, 121.5);          // about 1.1 m: two ticks
        WalkerService.startRoute(Arrays.asList(start, end));
        idleFor(2000);
        // Without looping, the walk stops at the last point and the notification reports staying
        // there.
        assertEquals("Staying at 25.000010, 121.500000",
                shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText().toString());

        // With looping on, the walk reaches the end within 2 s and then turns back, so one second
        // later it is still walking near the start.
        WalkerService.setLoop(true);
        WalkerService.startRoute(Arrays.asList(start, end));
        idleFor(2000);                                    // there, then turned back
        idleFor(1000);
        assertFalse(WalkerService.isIdle());
        assertTrue(shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText().toString()
                .startsWith("Walking at 25.0000"));
    }

    @Test
    public void decodePolylineReadsGoogleEncoding() {
        List<LatLng> points = launch().decodePolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        // Besides the reference points for the encoding, a null string must decode to an empty
        // list rather than fail.
        assertEquals(Arrays.asList(new LatLng(38.5, -120.2), new LatLng(40.7, -120.95), new LatLng(43.252, -126.453)), points);
        assertTrue(launch().decodePolyline(null).isEmpty());
    }

    @Test
    public void versionsCompareByNumberAfterTheLeadingV() {
        MainActivity activity = launch();
        // Parsing drops the leading v and splits on dots. Parts compare as numbers, so v1.10.0
        // ranks above v1.9.9.
        assertArrayEquals(new int[]{1, 10, 2}, activity.parseVersion("v1.10.2"));
        // As asserted, a bare v1 parses to all zeros, while v2.x keeps the 2 and zeroes the rest.
        assertArrayEquals(new int[]{0, 0, 0}, activity.parseVersion("v1"));
        assertArrayEquals(new int[]{2, 0, 0}, activity.parseVersion("v2.x"));
        assertEquals(-1, activity.compareVersions(activity.parseVersion("v1.9.9"), activity.parseVersion("v1.10.0")));
        assertEquals(1, activity.compareVersions(activity.parseVersion("v2.0.0"), activity.parseVersion("v1.99.99")));
        // v1.0 compares equal to v1.0.0.
        assertEquals(0, activity.compareVersions(activity.parseVersion("v1.0.0"), activity.parseVersion("v1.0")));
    }

    @Test
    public void navigationSettingsSetSpeedPictureAndLoop() {
        MainActivity activity = launch();
        // The drawer item starts NavigationActivity, and the settings screen is built from that
        // same intent.
        activity.findViewById(R.id.menuNavigation).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        NavigationActivity settings = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        // 7 km/h is what the screen shows before any change.
        assertEquals("7 km/h", ((TextView) settings.findViewById(R.id.textSpeed)).getText().toString());

        ((SeekBar) settings.findViewById(R.id.seekSpeed)).setProgress(11);
        // Progress 11 shows as 13 km/h, so the bar's value sits 2 below the speed. The speed
        // itself is saved under NavSpeed.
        assertEquals("13 km/h", settings.speedText.getText().toString());
        assertEquals(R.drawable.move_bicycle, WalkerJobsTest.imageOf(settings.findViewById(R.id.imageSpeed)));
        assertEquals(13, activity.prefs.getInt("NavSpeed", 0));

        settings.findViewById(R.id.switchLoop).performClick();
        assertTrue(((Switch) settings.findViewById(R.id.switchLoop)).isChecked());
        assertTrue(activity.prefs.getBoolean("NavLoop", false));
    }

    @Test
    public void speedPictureFollowsThresholds() {
        NavigationActivity settings = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Speed and expected picture at both edges of each threshold: 5 walk, 6 to 12 running, 13
        // to 25 bicycle, 26 and above driving.
        int[][] cases = {{5, R.drawable.move_walk}, {6, R.drawable.move_running}, {12, R.drawable.move_running},
                {13, R.drawable.move_bicycle}, {25, R.drawable.move_bicycle}, {26, R.drawable.move_driving}};
        for (int[] c : cases) {
            settings.updateSpeedImage(c[0]);
            assertEquals(c[1], WalkerJobsTest.imageOf(settings.findViewById(R.id.imageSpeed)));
        }
    }

    @Test
    public void updateDialogShowsChangelogAndUpdateOpensTheInstaller() throws Exception {
        // The server is set up before launch because the update check runs during start-up.
        useServer();
        MainActivity activity = launch();
        awaitWeb();
        assertEquals("New version v1.1.0", shadowOf(dialog()).getTitle().toString());
        assertEquals("Walking routes follow the roads.\nBug fixes.", shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        awaitWeb();
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The download is saved as MapWalker.apk in the app's files directory and handed to the
        // installer by its MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(activity.getFilesDir(), "MapWalker.apk").isFile());

        main.pause().resume();                           // offered again: this download is cancelled
        awaitWeb();
        press(AlertDialog.BUTTON_POSITIVE);
        dialog().cancel();
        awaitWeb();
        // After the cancelled download, no wake lock is held.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void settingsWithANullChangelogEntryAreWrittenBack() throws Exception {
        // A null changelog entry must come through parsing and serializing as an explicit null.
        SettingsResponse settings = SettingsResponse.parse("{\"version\": \"v1.1.0\", \"changelog\": {\"en\": null}}");
        assertTrue(LoganSquare.serialize(settings).contains("\"changelog\":{\"en\":null}"));
    }

    @Test
    public void ignoredVersionIsNotOfferedAgainAndChangelogFollowsLocale() throws Exception {
        useServer();
        // Locale.TAIWAN selects the traditional Chinese changelog. The finally block restores US
        // so later tests see English.
        Locale.setDefault(Locale.TAIWAN);
        try {
            MainActivity activity = launch();
            awaitWeb();
            assertEquals("步行路線沿著道路。\n錯誤修正。", shadowOf(dialog()).getMessage().toString());
            press(AlertDialog.BUTTON_NEGATIVE);
            // Ignoring stores the offered version under UpdateVersion.
            assertEquals("v1.1.0", activity.prefs.getString("UpdateVersion", ""));
        } finally {
            Locale.setDefault(Locale.US);
        }
        // After resuming, the ignored version is not offered again, so the latest dialog is still
        // the one from before.
        AlertDialog before = dialog();
        main.pause().resume();
        awaitWeb();
        assertEquals(before, dialog());
    }

    /** A data folder whose settings offer another version, with or without a download. */
    private static WebServer serverOffering(String version, boolean fromSite, String apkContent) throws Exception {
        File dir = Files.createTempDirectory("updates").toFile();
        // The updates folder holds MapWalker-<version>.apk, the archive the download fetches.
        new File(dir, "updates").mkdir();
        // downloadFromSite chooses between downloading from the server and opening the store
        // listing.
        Files.writeString(new File(dir, "settings.json").toPath(), "{\"version\": \"" + version
                + "\", \"changelog\": {\"en\": \"x\"}, \"downloadFromSite\": " + fromSite + ", \"sites\": [{\"site\": \"\"}]}");
        if (apkContent != null) {
            Files.writeString(new File(dir, "updates/MapWalker-" + version + ".apk").toPath(), apkContent);
        }
        WebServer offering = WebServer.start(0, dir);
        // Later requests go to this server until the property is set again.
        System.setProperty("mapwalker.server", offering.url());
        return offering;
    }

    @Test
    public void updateErrorsShowToastAndStoreListingWhenNotFromSite() throws Exception {
        // Content that is not a signed archive fails the signature check, and the error shows in a
        // toast.
        WebServer notApk = serverOffering("v2.0.0", true, "not an apk");
        launch();
        awaitWeb();
        press(AlertDialog.BUTTON_POSITIVE);
        awaitWeb();
        assertEquals("Download error: Package signature does not match", ShadowToast.getTextOfLatestToast());
        notApk.stop();

        // With no archive file the server answers 404, which also shows as a toast.
        WebServer missing = serverOffering("v3.0.0", true, null);
        main.pause().resume();
        awaitWeb();
        press(AlertDialog.BUTTON_POSITIVE);
        awaitWeb();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error: Server returned HTTP 404"));
        missing.stop();

        // With downloadFromSite false, accepting opens the store listing for the app's package
        // instead of downloading.
        WebServer store = serverOffering("v4.0.0", false, null);
        main.pause().resume();
        awaitWeb();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.quasadex.mapwalker", shadowOf(main.get()).getNextStartedActivity().getDataString());
        store.stop();
    }
}
