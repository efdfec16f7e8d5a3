package com.quasadex.mapwalker;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import standin.WebServer;

/**
 * The host's part shared by the tests and the start: launches the app as the manifest joins it,
 * creates each service it starts as Android would, and runs the loopers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    // Web calls of tests that start no server are refused at once.
    static final String NO_SERVER = "http://127.0.0.1:9";
    static WebServer server;

    static ServiceController<WalkerService> service;
    static ActivityController<MainActivity> main;

    static {
        System.setProperty("mapwalker.server", NO_SERVER);
    }

    /** Points the app at the stand-in web server, started once. */
    static void useServer() throws IOException {
        if (server == null) {
            server = WebServer.start(0, new File("stubs/data"));
        }
        System.setProperty("mapwalker.server", server.url());
    }

    /** Waits for the app's web calls to come back, running the main looper meanwhile. */
    static void awaitWeb() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            idle();
            Thread.sleep(100);
        }
        idle();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** The phone's GPS reports a fix. */
    static void fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    static MainActivity launch() {
        // A phone has an Android id; Robolectric's settings have none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e0c3a8b9d2f4c17");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        startServices();
        idle();
        return main.get();
    }

    /** Creates each service the app asked to start, with its own context, as a phone does. */
    static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!WalkerService.isRunning()) {
                service = Robolectric.buildService(WalkerService.class, intent);
                Context base = app.getBaseContext();
                Context own = base.createConfigurationContext(base.getResources().getConfiguration());
                ReflectionHelpers.callInstanceMethod(own, "setOuterContext", ClassParameter.from(Context.class, service.get()));
                ReflectionHelpers.setField(ContextWrapper.class, service.get(), "mBase", own);
                service.create().startCommand(0, 1);
            }
        }
    }

    /** Runs the main looper's due work. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The floating window, if the service shows it. */
    static View floating() {
        WindowManager wm = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.floatingImage) != null) {
                return view;
            }
        }
        return null;
    }

    /** Lets time pass on the main looper and the service's worker looper. */
    static void idleFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (service != null && WalkerService.isRunning()) {
                shadowOf(service.get().workerHandler.getLooper()).idle();
            }
        }
        idle();
    }

    @After
    public void tearDownHost() {
        if (service != null && WalkerService.isRunning()) {
            service.destroy();
        }
        service = null;
        main = null;
        System.setProperty("mapwalker.server", NO_SERVER);
    }
}
