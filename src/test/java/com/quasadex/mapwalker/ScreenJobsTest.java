/*
 * Tests the main screen's location-provider warnings, the drawer and back handling, the banner,
 * interstitial and native ads, and what leaving does to the walker service. Ad state lives in
 * static fields of MainActivity that outlive a single activity, so forgetAds clears them before
 * each test. Tests launch the activity and answer dialogs with press. Logs and started or stopped
 * intents are read through Robolectric shadows.
 */
package com.quasadex.mapwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Provider warnings, drawer and back, ads, leaving. */
public class ScreenJobsTest extends AppTest {

    /**
     * An ad error handed straight to the listeners to simulate a failed load.
     */
    private static final AdError NO_FILL = new AdError(1001, "No fill");

    @Before
    public void forgetAds() {
        MainActivity.interstitialAd = null;
        MainActivity.interstitialLoaded = false;
        MainActivity.interstitialPending = false;
        MainActivity.interstitialShown = false;
        MainActivity.nativeAd = null;
        MainActivity.nativeAdLoaded = false;
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /**
     * True when any log line under the tag contains the text. It is used to check drawer callbacks
     * and analytics events.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void networkLocationOnWarnsGoToSettingOpensLocationSettingsAndCloseLeaves() {
        // An enabled network provider brings up the Wi-Fi warning.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.warning_wifi_message), message());
        press(AlertDialog.BUTTON_POSITIVE);         // Go to setting
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        main.pause().resume();                       // back from the settings, network still on
        press(AlertDialog.BUTTON_NEUTRAL);          // Close
        // Close finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gpsOffGivesTheOtherWarningWithTheSameButtonsElseSettingsAreFetched() throws Exception {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.warning_no_gps), message());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Once GPS is back on, resuming skips the warning and fetches the settings, whose offered
        // update then appears.
        useServer();
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.pause().resume();
        awaitWeb();
        assertEquals("New version v1.1.0", shadowOf(dialog()).getTitle().toString());   // the fetched settings' update

        // Turning GPS off again brings the warning back on the next resume.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.pause().resume();
        press(AlertDialog.BUTTON_NEUTRAL);          // Close
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuButtonOpensDrawerWhoseItemsOpenScreensAndBackClosesItThenLeaves() {
        MainActivity activity = launch();
        activity.findViewById(R.id.toolbarMenu).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // Opening the drawer is logged under MainActivity's tag.
        assertTrue(logged(MainActivity.TAG, "onDrawerOpened"));

        activity.findViewById(R.id.menuController).performClick();
        Intent controller = shadowOf(activity).getNextStartedActivity();
        assertEquals(ControllerActivity.class.getName(), controller.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(ControllerActivity.class, controller).setup().get().findViewById(android.R.id.content);
        // The controller screen's content view has exactly one child.
        assertEquals(1, content.getChildCount());
        activity.findViewById(R.id.menuNavigation).performClick();
        assertEquals(NavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first back closes the open drawer without finishing. The second, with the drawer
        // closed, leaves.
        activity.onBackPressed();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsOnceLoadedAndLoadsAgainTenSecondsAfterAFailure() {
        MainActivity activity = launch();
        ViewGroup column = (ViewGroup) activity.adLayout.getParent();
        // The banner container is the last child of its parent, so it sits at the bottom.
        assertEquals(column.getChildCount() - 1, column.indexOfChild(activity.adLayout));   // at the bottom
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
        View banner = activity.adLayout.getChildAt(0);

        new FbBannerAdListener(activity).onError((Ad) banner, NO_FILL);     // the SDK reports a failure (the stand-in never fails)
        // Reloading waits 10 s after the failure. At 9.9 s the old banner is still there, and by
        // 10.1 s a single new one has replaced it.
        idleFor(9900);
        assertSame(banner, activity.adLayout.getChildAt(0));
        idleFor(200);
        assertEquals(1, activity.adLayout.getChildCount());
        assertNotSame(banner, activity.adLayout.getChildAt(0));
        assertEquals(View.VISIBLE, activity.adLayout.getVisibility());
    }

    @Test
    public void interstitialShowsAfterTeleportAndNativeAdFillsStopDialogWithAdChoicesLink() {
        MainActivity activity = launch();
        // Launch preloads the interstitial, and no native ad is loaded while idle.
        assertTrue(MainActivity.interstitialLoaded);          // preloaded on launch
        assertNull(MainActivity.nativeAd);                    // no native ad while idle
        WalkerJobsTest.teleport();
        // The teleport shows the interstitial, records the time under AdTime and loads a native
        // ad.
        assertTrue(MainActivity.interstitialShown);
        assertTrue(activity.getSharedPreferences("AdPreference", Context.MODE_PRIVATE).getLong("AdTime", 0) > 0);
        assertTrue(MainActivity.nativeAdLoaded);

        activity.stopFab.performClick();
        // Runs 600 ms of posted work so the stop dialog holding the native ad is up.
        idleFor(600);
        View adChoice = dialog().findViewById(R.id.nativeAdChoice);
        adChoice.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://m.facebook.com/ads/ad_choices", page.getDataString());
    }

    @Test
    public void interstitialIsNotLoadedWithinTwoHoursOfTheLastOneShown() {
        long now = System.currentTimeMillis();
        // 7,000,000 ms is about 1 h 57 min, under two hours (7,200,000 ms), so no interstitial is
        // created. 7,300,000 ms is past two hours, so one loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdPreference", Context.MODE_PRIVATE)
                .edit().putLong("AdTime", now - 7000000).commit();
        launch();
        assertNull(MainActivity.interstitialAd);

        RuntimeEnvironment.getApplication().getSharedPreferences("AdPreference", Context.MODE_PRIVATE)
                .edit().putLong("AdTime", now - 7300000).commit();
        launch();
        assertTrue(MainActivity.interstitialLoaded);
    }

    @Test
    public void adListenersIgnoreAReplacedAd() {
        MainActivity activity = launch();
        InterstitialAd current = MainActivity.interstitialAd;
        InterstitialAd replaced = new InterstitialAd(activity, "old");
        MainActivity.interstitialLoaded = false;
        FbInterstitialAdListener interstitial = new FbInterstitialAdListener(activity);
        // Callbacks for an ad that is not the current one change nothing: the flag is not set and
        // the ad is not cleared.
        interstitial.onAdLoaded(replaced);
        interstitial.onError(replaced, NO_FILL);
        assertFalse(MainActivity.interstitialLoaded);
        assertSame(current, MainActivity.interstitialAd);
        // An error for the current ad drops it, leaving interstitialAd null.
        interstitial.onError(current, NO_FILL);
        assertNull(MainActivity.interstitialAd);

        activity.loadNativeAd();
        // Native ads behave the same way: a load callback for another NativeAd leaves
        // nativeAdLoaded false.
        new FbNativeAdListener(activity).onAdLoaded(new NativeAd(activity, "old"));
        assertFalse(MainActivity.nativeAdLoaded);
    }

    @Test
    public void leavingWhileIdleStopsTheServiceAndEventsReachTheTracker() {
        launch();
        // Launch reports the location-permission state, here False, as an analytics event.
        assertTrue(logged("Analytics", "category=Main, action=LocationPerm, label=False"));
        // Destroying the activity while idle stops WalkerService.
        main.pause().stop().destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(WalkerService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void leavingWhileWalkingKeepsTheService() {
        WalkerJobsTest.teleport();
        // While a walk is under way, destroying the activity leaves the service running.
        main.pause().stop().destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertFalse(WalkerService.isIdle());
    }
}
