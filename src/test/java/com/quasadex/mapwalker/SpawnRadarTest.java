/*
 * Tests MainActivity's spawn markers, their info windows and the source screen, all driven from
 * the test thread by calling map listeners and callbacks directly and then idling the main looper.
 * behindGate and radar are the shared entry path: fetch the settings, then fire one camera change
 * and wait for four markers. Every check reads MainActivity's static pokeMarkers map, keyed by
 * spawn, through markerOf and marked. Because pokeItems, pokeMarkers and iconCache are static, the
 * @After method empties them and resets Glide, so no test sees another test's spawns or cached
 * icons.
 */
package com.quasadex.mapwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.GlideReset;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quasadex.mapwalker.api.app.PokeItem;
import com.quasadex.mapwalker.api.app.PokeListResponse;
import com.quasadex.mapwalker.api.pokemon.PokemonSpawn;
import com.quasadex.mapwalker.api.pokemon.pkget.PKGetMon;
import com.quasadex.mapwalker.api.pokemon.pkget.PKGetResponse;
import com.quasadex.mapwalker.api.pokemon.pokeradar.PokeRadarMon;
import com.quasadex.mapwalker.api.pokemon.pokeradar.PokeRadarResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The spawn radar, its info windows and the source screen. The tests begin behind
 * the gate (the settings' hash): they turn the radar on themselves, and the settings' answer then fetches
 * the item list. Spawn icons come from the image hosts' stand-in (ImageHosts).
 */
public class SpawnRadarTest extends AppTest {

    /**
     * radarSpawn writes these two values as trainer name and user id; the callback test changes
     * one at a time and shows a spawn is kept only when both match.
     */
    private static final String PREDICTION = "(Poke Radar Prediction)";
    private static final String RADAR_USER = "13661365";

    @Before
    public void imageHosts() throws Exception {
        // Runs before every test, since markers are only placed once their icons have loaded (see
        // awaitMarkers).
        ImageHosts.start();
    }

    @After
    public void forgetSpawns() {
        // These fields are static, so they outlive each launched activity; without clearing them
        // here, marked() in a later test would see this test's markers.
        MainActivity.pokeItems = null;
        MainActivity.pokeMarkers.clear();
        MainActivity.iconCache.clear();
        GlideReset.reset();
    }

    private static MainActivity behindGate() throws Exception {
        useServer();
        MainActivity activity = launch();
        // searchPending is set before fetchSettings so that the settings' answer goes on to fetch
        // the item list, and awaitWeb lets both requests finish before a test reads pokeItems.
        activity.searchPending = true;
        activity.fetchSettings();
        awaitWeb();
        return activity;
    }

    /** Behind the gate, the map is moved: the spawns in view become markers. */
    private static MainActivity radar() throws Exception {
        MainActivity activity = behindGate();
        // Calls the listener with the current camera rather than moving it, so the request covers
        // the visible region as first shown.
        activity.googleMap.cameraChangeListener.onCameraChange(activity.googleMap.camera);
        // The debounce test shows a camera change is only acted on after more than 300 ms; 500 ms
        // gets past that delay.
        idleFor(500);
        awaitMarkers(4);
        return activity;
    }

    /** Runs the main looper until n spawn markers are placed (icons loaded), then a little longer. */
    private static void awaitMarkers(int n) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds, and the loop then gives up silently,
        // leaving the next assertion to fail. It only waits while there are fewer than n markers,
        // so a call expecting the set to shrink (awaitMarkers(1) after two markers) returns at
        // once and relies on awaitWeb alone.
        for (int i = 0; i < 100 && MainActivity.pokeMarkers.size() < n; i++) {
            idle();
            Thread.sleep(50);
        }
        awaitWeb();
    }

    /**
     * Linear scan by spawn id; null when no marker has that id.
     */
    private static Marker markerOf(String id) {
        for (Map.Entry<PokemonSpawn, Marker> e : MainActivity.pokeMarkers.entrySet()) {
            if (e.getKey().getId().equals(id)) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * Compares sets of ids as strings, so order and duplicates of the arguments don't matter and
     * TreeSet order is lexical: "131" sorts before "16", which is why the calls list ids that way.
     */
    private static TreeSet<String> marked(String... ids) {
        TreeSet<String> marked = new TreeSet<>();
        for (PokemonSpawn spawn : MainActivity.pokeMarkers.keySet()) {
            marked.add(spawn.getId());
        }
        assertEquals(new TreeSet<>(Arrays.asList(ids)), marked);
        return marked;
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static PKGetMon pkget(int number, long timestamp) {
        // Builds a one-spawn response whose d1 becomes the spawn id (the rarity test parses
        // getId() back to the number) and whose d3 the countdown test fills with now plus the time
        // left in milliseconds.
        return PKGetResponse.parse("{\"pk123\":[{\"d1\":" + number + ",\"d2\":\"s" + number + "\",\"d3\":" + timestamp
                + ",\"d4\":25.034,\"d5\":121.564,\"d7\":\"Pikachu\"}]}").pokemons.get(0);
    }

    private static String radarSpawn(int number, String trainer, String user) {
        // created is the current time in seconds, so the spawn counts as fresh. The id field
        // becomes spawnId ("r25"), while getId() gives the number, which is why markers are looked
        // up as "143", not "r143".
        return "{\"id\":\"r" + number + "\",\"created\":" + System.currentTimeMillis() / 1000
                + ",\"latitude\":25.034,\"longitude\":121.564,\"pokemonId\":" + number
                + ",\"trainerName\":\"" + trainer + "\",\"userId\":\"" + user + "\"}";
    }

    @Test
    public void cameraChangeShowsValidRadarSpawnsInViewSizedByRarity() throws Exception {
        GoogleMap map = radar().googleMap;
        marked("131", "143", "16", "25");                               // not the user's submission
        assertEquals(4, map.markers.size());
        // Icon size grows with rarity in 50-pixel steps: Rare 100, Very Rare 150, Ultra Rare 200,
        // and Epic 250 in the source-screen test.
        assertEquals(200, markerOf("143").icon.bitmap.getWidth());     // Ultra Rare
        assertEquals(150, markerOf("131").icon.bitmap.getWidth());     // Very Rare
        assertEquals(100, markerOf("25").icon.bitmap.getHeight());     // Rare
        assertEquals(0.5f, markerOf("131").alpha, 0f);                 // expires in 2 minutes
        assertEquals(1f, markerOf("143").alpha, 0f);
    }

    @Test
    public void spawnMarkerTapShowsTickingInfoWindowAndWindowTapOffersSetLocation() throws Exception {
        MainActivity activity = radar();
        GoogleMap map = activity.googleMap;
        Marker snorlax = markerOf("143");
        map.markerClickListener.onMarkerClick(snorlax);
        assertEquals(MainActivity.pokeItems.get("143").getDisplayName(), text(snorlax.infoWindow, R.id.txtTitle));
        String content = text(snorlax.infoWindow, R.id.txtContent);
        assertTrue(content, content.startsWith("Ultra Rare - "));

        // The identity comparisons that follow work because each tick builds a new window view
        // instead of updating the old one.
        View window = snorlax.infoWindow;
        idleFor(1000);
        assertNotSame(window, snorlax.infoWindow);      // redrawn by the tick
        map.infoWindowClickListener.onInfoWindowClick(snorlax);
        assertEquals("25.035100, 121.565500", shadowOf(dialog()).getMessage().toString());

        // Closing the window must stop the ticker; otherwise the assertSame after two seconds
        // fails.
        map.infoWindowCloseListener.onInfoWindowClose(snorlax);
        window = snorlax.infoWindow;
        idleFor(2000);
        assertSame(window, snorlax.infoWindow);         // no more ticks
    }

    @Test
    public void sourceScreenChoicesAreSavedAndUsedByTheMainScreenOnResume() throws Exception {
        MainActivity activity = behindGate();
        activity.findViewById(R.id.toolbarMenu).performClick();
        View item = activity.findViewById(R.id.menuPokeSource);
        assertEquals(View.VISIBLE, item.getVisibility());
        item.performClick();
        // Pausing the main screen first lets the later resume pick up the saved choices.
        main.pause();
        // Builds the source screen from the very intent the menu item started.
        SourceActivity source = Robolectric.buildActivity(SourceActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        Adapter filter = ((Spinner) source.findViewById(R.id.spinnerFilter)).getAdapter();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < filter.getCount(); i++) {
            // Keeps the text before the first space, "16. Pidgey" becoming "16.", so the list
            // check shows "0. All" first and the rest in numeric order (16 before 131), not
            // lexical.
            keys.add(filter.getItem(i).toString().split(" ")[0]);
        }
        assertEquals("0. All", filter.getItem(0));
        assertEquals("16. Pidgey", filter.getItem(2));                   // English: the name alone
        assertEquals(Arrays.asList("0.", "1.", "16.", "25.", "131.", "143.", "149."), keys);

        ((Spinner) source.findViewById(R.id.spinnerSource)).setSelection(0);    // PKGet
        ((Spinner) source.findViewById(R.id.spinnerRarity)).setSelection(2);    // hide Uncommon and below
        // The spinners' selection listeners run on the looper, so prefs are only written after
        // idling.
        idle();
        assertEquals(0, activity.prefs.getInt("LandmarkSource", -1));
        assertEquals(2, activity.prefs.getInt("LandmarkFilterRank", -1));
        // Changing source or rarity leaves the id filter at "0", the All entry.
        assertEquals("0", activity.prefs.getString("LandmarkFilterID", null));
        ((Spinner) source.findViewById(R.id.spinnerFilter)).setSelection(2);    // "16. ..."
        idle();
        assertEquals("16", activity.prefs.getString("LandmarkFilterID", null));
        // A freshly built source screen reads the saved filter back and selects position 2 again.
        assertEquals(2, ((Spinner) Robolectric.buildActivity(SourceActivity.class).setup().get()
                .findViewById(R.id.spinnerFilter)).getSelectedItemPosition());
        ((Spinner) source.findViewById(R.id.spinnerFilter)).setSelection(0);
        idle();

        source.finish();
        main.resume();
        idle();                                         // the new map is ready
        idleFor(500);
        awaitMarkers(2);
        // Source 0 with rank 2 keeps 149 and 25 and hides 16 (Common).
        marked("149", "25");                                            // Pidgey (Common) hidden
        assertEquals(250, markerOf("149").icon.bitmap.getWidth());     // Epic
    }

    @Test
    public void callbacksKeepValidSpawnsOfTheFilterIdAboveTheRarityRank() throws Exception {
        MainActivity activity = behindGate();
        // Both callbacks get the visible bounds the map would have requested.
        LatLngBounds view = activity.googleMap.getProjection().getVisibleRegion().latLngBounds;
        String radar = "{\"success\":true,\"data\":[" + radarSpawn(143, PREDICTION, RADAR_USER)
                + "," + radarSpawn(16, PREDICTION, RADAR_USER)          // Common
                + "," + radarSpawn(131, PREDICTION, "4242")             // another user
                + "," + radarSpawn(25, "Ash", RADAR_USER)               // not a prediction
                + "," + radarSpawn(999, PREDICTION, RADAR_USER) + "]}"; // not in the item list
        // With rank 1, 16 (Common) is dropped, 131 (other user) and 25 (other trainer) are
        // dropped, and 999, missing from the item list, is still kept: markers 143 and 999.
        activity.landmarkFilterRank = 1;
        new PokeRadarCallback(activity, view).onSuccess(null, PokeRadarResponse.parse(radar));
        awaitMarkers(2);
        marked("143", "999");
        // Each callback replaces the whole marker set: with filter "143" the earlier 999 marker
        // goes away.
        activity.landmarkFilterId = "143";
        new PokeRadarCallback(activity, view).onSuccess(null, PokeRadarResponse.parse(radar));
        awaitMarkers(1);
        marked("143");

        // Same rank rule on the PKGet path: 143 and 999 stay, 16 goes. A timestamp of 0 does not
        // keep a spawn out here.
        PKGetResponse pkget = new PKGetResponse();
        pkget.pokemons = Arrays.asList(pkget(143, 0), pkget(16, 0), pkget(999, 0));
        activity.landmarkFilterId = "0";
        new PKGetCallback(activity, view).onSuccess(null, pkget);
        awaitMarkers(2);
        marked("143", "999");
        // Filtering on "16" leaves nothing, because 16 is also below rank 1.
        activity.landmarkFilterId = "16";
        new PKGetCallback(activity, view).onSuccess(null, pkget);
        awaitMarkers(1);
        marked();
    }

    @Test
    public void cameraChangesAreDebouncedAndSkippedOnceAfterAMarkerTapOrWhenUnchanged() throws Exception {
        MainActivity activity = behindGate();
        GoogleMap map = activity.googleMap;
        // Two moves 300 ms apart: the second cancels the first's pending work, so 300 ms after it
        // bounds is still null and only after a further 200 ms does it equal the last bounds.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(25.030, 121.560)));
        idleFor(300);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(25.035, 121.565)));
        LatLngBounds last = map.getProjection().getVisibleRegion().latLngBounds;
        idleFor(300);
        awaitWeb();
        assertNull(activity.bounds);                    // the first change was dropped
        idleFor(200);
        awaitWeb();
        assertEquals(last, activity.bounds);

        map.cameraChangeListener.onCameraChange(map.camera);
        // Message 1 is the pending camera work; unchanged bounds post nothing.
        assertFalse(activity.handler.hasMessages(1));   // same bounds
        // A marker tap makes the next camera change be ignored once; the move after that posts
        // again.
        map.markerClickListener.onMarkerClick(map.addMarker(new MarkerOptions().position(new LatLng(25.04, 121.57))));
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(25.04, 121.57)));
        assertFalse(activity.handler.hasMessages(1));   // skipped once
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(25.045, 121.575)));
        assertTrue(activity.handler.hasMessages(1));
    }

    @Test
    public void infoWindowCountsDownInMinutesThenSecondsThenShowsExpired() {
        GoogleMap map = launch().googleMap;
        long now = System.currentTimeMillis();
        // Worked cases: 125500 ms shows "2:05", 60500 still "1:00", 59500 switches to seconds as
        // "59 s", and 0 shows "Expired".
        long[] left = {125500, 60500, 59500, 0};       // the half second covers the time the test takes
        String[] shown = {"Pikachu - 2:05 left", "Pikachu - 1:00 left", "Pikachu - 59 s left", "Pikachu - Expired"};
        for (int i = 0; i < left.length; i++) {
            Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(25.034, 121.564)));
            // The window's text is found through pokeMarkers, so the spawn must be registered
            // against the marker before showInfoWindow.
            MainActivity.pokeMarkers.put(pkget(25, now + left[i]), marker);
            marker.showInfoWindow();
            assertEquals(shown[i], text(marker.infoWindow, R.id.txtContent));
        }
    }

    @Test
    public void pkgetListWithStrayCommaStillParses() {
        String item = "{\"d1\":16,\"d2\":\"a\",\"d3\":1,\"d4\":25.03,\"d5\":121.56,\"d7\":\"Pidgey\"}";
        // A comma before the closing bracket, after "\n" or "\r\n", does not add an entry: two
        // items give 2, one gives 1.
        assertEquals(2, PKGetResponse.parse("{\"pk123\":[" + item + " ,\n" + item + " ,\n]}").pokemons.size());
        assertEquals(1, PKGetResponse.parse("{\"pk123\":[\r\n" + item + " ,\r\n]}").pokemons.size());
    }

    @Test
    public void entriesWithNullOrMissingFieldsParseAndSpawnsWriteBackTheirIds() throws Exception {
        // A null display_name falls back to name.
        PokeItem item = PokeListResponse.parse("{\"items\":{\"16\":{\"name\":\"Pidgey\",\"display_name\":null}}}").items.get("16");
        assertEquals("Pidgey", item.getDisplayName());
        // Entries without d7, or with only pokemonId, still parse into one spawn each.
        assertEquals(1, PKGetResponse.parse("{\"pk123\":[{\"d1\":16,\"d2\":\"a\",\"d3\":1,\"d4\":25.03,\"d5\":121.56}]}").pokemons.size());
        assertEquals(1, PokeRadarResponse.parse("{\"success\":true,\"data\":[{\"pokemonId\":16}]}").pokemons.size());

        PokeRadarMon spawn = PokeRadarResponse.parse("{\"success\":true,\"data\":[" + radarSpawn(25, PREDICTION, RADAR_USER) + "]}").pokemons.get(0);
        // A LoganSquare round trip keeps spawnId and the hash code.
        PokeRadarMon back = LoganSquare.parse(LoganSquare.serialize(spawn), PokeRadarMon.class);
        assertEquals("r25", back.spawnId);
        assertEquals(spawn.hashCode(), back.hashCode());
    }

    @Test
    public void spawnsAreShownRarestFirst() {
        List<PokemonSpawn> spawns = new ArrayList<PokemonSpawn>(Arrays.asList(pkget(1, 0), pkget(6, 0), pkget(3, 0)));
        for (PokemonSpawn spawn : spawns) {
            // The level is set to the id (1, 6, 3), so showPokes sorting the passed list in place
            // by level, highest first, gives "6 3 1".
            spawn.setLevel(Integer.parseInt(spawn.getId()));
        }
        launch().showPokes(spawns);
        assertEquals("6 3 1", spawns.get(0).getId() + " " + spawns.get(1).getId() + " " + spawns.get(2).getId());
    }
}
