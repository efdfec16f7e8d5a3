/*
 * Launches MainActivity under Robolectric against the local web server and lets the looper and the
 * web replies settle. It then runs each action from the do system property in turn, settling and
 * printing after every one. screens holds the activity stack. act drives one action on the top
 * screen, the map or the floating window. settle waits for web replies, follows activities that
 * were started or finished, and creates requested services. print dumps the visible views, the
 * map, any dialog, the search popup, the service's window and notification, the last toast, and
 * the log lines not yet shown.
 */
package com.quasadex.mapwalker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsSpinner;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;


/**
 * The start (README): runs the app in Robolectric as a phone would, with the stand-in server on
 * this machine, then does the user's actions given in -Ddo="action; action; ..." and prints what
 * the screen shows after each, with the app's log. Actions:
 * click ID | tap LAT,LNG | marker N | infowindow | button TEXT | search TEXT | row N | fix LAT,LNG
 * | wait MS | back | seek ID N | select ID N | provider NAME on|off | drag DX,DY | joystick X,Y
 */
public class AppStart extends AppTest {

    /** Robolectric's and the framework's own log, left out of the app's. */
    private static final List<String> FRAMEWORK_TAGS = Arrays.asList("LifecycleMonitor", "AutofillManager",
            "WindowOnBackDispatcher", "AconfigFlags", "OverlayConfig");

    /**
     * push and peek work at the head, so peek is the topmost screen. settle only pops while more
     * than one screen remains, so getLast stays the MainActivity returned by launch.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Index into ShadowLog.getLogs of the first entry not yet printed, so each print shows only
     * the new lines.
     */
    private int logShown;

    @Test
    public void start() throws Exception {
        // Pointing the app at the local server before launch lets the first calls made at startup
        // reach it.
        useServer();
        {
            screens.push(launch());
            settle();
            print("start");
            String script = System.getProperty("do", "");
            // For -Ddo="search Rome; row 0;" the pieces "search Rome" and " row 0" run trimmed,
            // and the empty piece after the last semicolon is skipped.
            for (String action : script.split(";")) {
                if (!action.trim().isEmpty()) {
                    act(action.trim());
                    settle();
                    print(action.trim());
                }
            }
        }
    }

    private void act(String action) {
        // The limit of 2 keeps everything after the first word as one argument, so "button Not
        // now" gets "Not now".
        String[] w = action.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        Activity top = screens.peek();
        MainActivity activity = (MainActivity) screens.getLast();
        GoogleMap map = activity.googleMap;
        switch (w[0]) {
            case "click":
                View view = find(arg);
                if (view != null && view.isShown()) {
                    view.performClick();
                } else {
                    System.out.println("not on the screen: " + arg);
                }
                break;
            case "tap":
                // "tap 41.9,12.5" is parsed to a LatLng and handed to the map's click listener as
                // if the user had tapped there. "marker N" indexes map.markers in the same order
                // that print lists them.
                map.mapClickListener.onMapClick(latLng(arg));
                break;
            case "marker":
                map.markerClickListener.onMarkerClick(map.markers.get(Integer.parseInt(arg)));
                break;
            case "infowindow":
                map.infoWindowClickListener.onInfoWindowClick(map.infoWindowMarker);
                break;
            case "button":
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The latest dialog must be an AlertDialog. All three buttons are checked, and any
                // button whose text matches, ignoring case, is clicked.
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    if (button != null && button.getText().toString().equalsIgnoreCase(arg)) {
                        button.performClick();
                    }
                }
                break;
            case "search":
                activity.searchEdit.setText(arg);
                // Setting the text alone starts nothing. The search action is sent as the
                // keyboard's search key would send it.
                activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "row":
                activity.searchPopup.performItemClick(Integer.parseInt(arg));
                break;
            case "fix":
                LatLng at = latLng(arg);
                fix(at.latitude, at.longitude);
                break;
            case "wait":
                idleFor(Long.parseLong(arg));
                break;
            case "back":
                // Back goes to the topmost screen, and settle later pops it if it finishes.
                top.onBackPressed();
                break;
            case "seek":
                // "seek ID N" names the view by its resource id name and sets its progress to N;
                // select works the same way for a spinner's position.
                String[] seek = arg.split("\\s+");
                ((SeekBar) find(seek[0])).setProgress(Integer.parseInt(seek[1]));
                break;
            case "select":
                String[] sel = arg.split("\\s+");
                ((AbsSpinner) find(sel[0])).setSelection(Integer.parseInt(sel[1]));
                break;
            case "provider":
                String[] p = arg.split("\\s+");
                // After the provider is switched, the main activity is cycled through pause and
                // resume, so code in those callbacks sees the new provider state.
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                        .setProviderEnabled(p[0], p[1].equals("on"));
                main.pause().resume();
                break;
            case "drag":
                // drag always lifts the finger. joystick keeps it down unless the offset is 0,0.
                touch(service.get().floatingIcon, arg, true);
                break;
            case "joystick":
                touch(floating().findViewById(R.id.joystickView), arg, false);
                break;
            default:
                System.out.println("unknown action: " + action);
        }
    }

    /** Presses a view at its centre, moves by DX,DY, and lifts (the joystick keeps its finger down until "joystick 0,0"). */
    private void touch(View view, String arg, boolean lift) {
        // The LatLng is only a pair of pixel offsets: latitude is DX and longitude is DY. For
        // "joystick 30,0" there is a down at the centre and a move to centre+30 with no up. A
        // later "joystick 0,0" sends only the up. For "drag 50,20" down, move and up are all sent,
        // ending at +50,+20.
        LatLng d = latLng(arg);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        if (lift || d.latitude != 0 || d.longitude != 0) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE,
                    x + (float) d.latitude, y + (float) d.longitude, 0));
        }
        if (lift || (d.latitude == 0 && d.longitude == 0)) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP,
                    x + (float) d.latitude, y + (float) d.longitude, 0));
        }
    }

    private View find(String idName) {
        // getIdentifier returns 0 when the name is not an id in the app's package.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.quasadex.mapwalker");
        View view = screens.peek().findViewById(id);
        // Falls back to the floating window when the top screen has no view with that id.
        if (view == null && service != null && floating() != null) {
            view = floating().findViewById(id);
        }
        return view;
    }

    private static LatLng latLng(String text) {
        String[] ll = text.split(",");
        // Expects "LAT,LNG"; spaces around either number are trimmed, so "41.9, 12.5" works.
        return new LatLng(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
    }

    /** Waits for the app's web calls, running the main looper meanwhile, and follows screen changes. */
    private void settle() throws InterruptedException {
        // Web replies are awaited first, because handling them may start or finish activities that
        // the loops below pick up.
        awaitWeb();
        Intent next;
        // Drains every started intent. Activities of this package are built, set up and pushed,
        // and any other intent, such as a browser view, is only printed.
        while ((next = shadowOf(screens.peek()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals("com.quasadex.mapwalker")) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screens.push(Robolectric.buildActivity(cls, next).setup().get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                System.out.println("opened: " + next);
            }
        }
        // Finishing screens are popped from the top, but the bottom MainActivity is never removed.
        while (screens.size() > 1 && screens.peek().isFinishing()) {
            screens.pop();
        }
        // Creates any service that the action or a new screen asked for, then runs the looper work
        // that this queued.
        startServices();
        idle();
    }

    private void print(String step) {
        Activity top = screens.peek();
        System.out.println("===== " + step + " -> " + top.getClass().getSimpleName()
                + (top.isFinishing() ? " (finishing)" : ""));
        StringBuilder sb = new StringBuilder();
        describe(top.getWindow().getDecorView(), sb);
        System.out.print(sb);
        // The map part is printed only when the top screen is the main activity and its map is
        // ready.
        if (top instanceof MainActivity && ((MainActivity) top).googleMap != null) {
            GoogleMap map = ((MainActivity) top).googleMap;
            System.out.println("map: camera " + map.camera.target + " zoom " + map.camera.zoom + ", "
                    + map.markers.size() + " markers, " + map.polylines.size() + " lines");
            for (Marker marker : map.markers) {
                System.out.println("  marker " + map.markers.indexOf(marker) + " " + marker.getPosition());
            }
            if (map.infoWindowMarker != null && map.infoWindowMarker.infoWindow != null) {
                sb.setLength(0);
                describe(map.infoWindowMarker.infoWindow, sb);
                System.out.print("info window:\n" + sb);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.setLength(0);
            describe(dialog.getWindow().getDecorView(), sb);
            System.out.print("dialog:\n" + sb);
        }
        // The search popup belongs to the bottom MainActivity, so it is checked even when another
        // screen is on top.
        MainActivity activity = (MainActivity) screens.getLast();
        if (activity.searchPopup.isShowing() && activity.searchPopup.getListView() != null) {
            ListView list = activity.searchPopup.getListView();
            // Each row is rendered fresh through getView with no recycled view and described like
            // a screen.
            for (int i = 0; i < activity.placesAdapter.getCount(); i++) {
                sb.setLength(0);
                describe(activity.placesAdapter.getView(i, null, list), sb);
                System.out.print("popup row " + i + ":\n" + sb);
            }
        }
        if (service != null && WalkerService.isRunning()) {
            if (floating() != null) {
                sb.setLength(0);
                describe(floating(), sb);
                System.out.print("floating window:\n" + sb);
            }
            Notification n = shadowOf(service.get()).getLastForegroundNotification();
            // The notification is shown only while the service is still in the foreground.
            if (n != null && !shadowOf(service.get()).isForegroundStopped()) {
                System.out.println("notification: " + shadowOf(n).getContentTitle() + " - " + shadowOf(n).getContentText());
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Starts where the previous print stopped and advances logShown past every entry,
        // including the skipped framework tags.
        for (; logShown < logs.size(); logShown++) {
            ShadowLog.LogItem item = logs.get(logShown);
            if (FRAMEWORK_TAGS.contains(item.tag)) {
                continue;
            }
            System.out.println("log " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
        }
    }

    /** The shown views: text of each text view, else the id of each view that has one. */
    private static void describe(View view, StringBuilder sb) {
        // An invisible view is skipped together with all its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids from the app's own resources, whose top byte is 0x7f, get a name; framework and
        // generated ids stay unnamed.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        // Non-empty text is printed with the view's id name when it has one. Switches and check
        // boxes add "(on)" or "(off)".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("  ").append(id != null ? id + ": " : "").append(((TextView) view).getText())
                    .append(view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " (on)" : " (off)") : "")
                    .append('\n');
        } else if (id != null && !(view instanceof ViewGroup)) {
            // An image view adds the name of the drawable's resource when Robolectric recorded
            // one; res 0 means none is known.
            Drawable picture = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
            int res = picture != null ? shadowOf(picture).getCreatedFromResId() : 0;
            sb.append("  [").append(id).append(res > 0 ? ": " + view.getResources().getResourceEntryName(res) : "").append("]\n");
        }
        // Children are visited depth-first in child order, so the output follows the layout from
        // top to bottom.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), sb);
            }
        }
    }
}
