/*
 * Tests the search box. Text that parses as a latitude, longitude pair moves the camera there at
 * zoom 17 and starts the set-location flow. Any other non-empty text runs a place search off the
 * main thread, and its predictions fill the popup list. Helpers type text, press the search key
 * and idle the main looper. placeSearch also polls until the adapter's prediction list changes.
 */
package com.quasadex.mapwalker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

/** Searching by coordinates and by place name. */
public class SearchJobsTest extends AppTest {

    /** Types text in the search box and presses the search key. */
    private static void search(MainActivity activity, String text) {
        activity.searchEdit.setText(text);
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Searches, then waits (at most 2 s) for the place search off the main thread to publish a result. */
    private static void placeSearch(MainActivity activity, String text) throws InterruptedException {
        // The wait compares by reference, so any newly published list ends it, even an empty one.
        Object before = activity.placesAdapter.predictions;
        search(activity, text);
        // 40 tries of 50 ms make the 2 s limit. If nothing is published the loop simply ends, and
        // the test then checks the unchanged state.
        for (int i = 0; i < 40 && activity.placesAdapter.predictions == before; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static String row(MainActivity activity, int position, int textId) {
        // Builds a fresh row from the adapter to read one of its text fields at a position.
        View row = activity.placesAdapter.getView(position, null, activity.searchPopup.getListView());
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void coordinatesAndSearchKeyHideKeyboardAndPopupThenOfferThePlaceAtZoom17() {
        MainActivity activity = launch();
        // Starting at zoom 5 far from the point shows that the search sets both the target and the
        // zoom.
        activity.googleMap.camera = new CameraPosition(new LatLng(0, 0), 5);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchEdit, 0);
        long now = SystemClock.uptimeMillis();
        activity.searchEdit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(activity.searchPopup.isShowing());     // touching the box shows the popup

        search(activity, "25.04, 121.52");
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertFalse(activity.searchPopup.isShowing());
        assertEquals(new LatLng(25.04, 121.52), activity.googleMap.camera.target);
        assertEquals(17f, activity.googleMap.camera.zoom, 0f);
        // The mock-location warning comes first, and Continue moves past it to the location
        // dialog.
        assertEquals(activity.getString(R.string.warning_mock), shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_NEUTRAL);                // Continue
        // The coordinates are shown with six decimals.
        assertEquals("25.040000, 121.520000", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void nameSearchListsPredictionsAndPickingOneOffersItsPlaceThenBackClosesPopup() throws Exception {
        MainActivity activity = launch();
        placeSearch(activity, "SHILIN");
        assertTrue(activity.searchPopup.isShowing());
        assertEquals(2, activity.placesAdapter.getCount());
        assertEquals("National Palace Museum", row(activity, 0, R.id.text1));
        assertEquals("Shilin Night Market", row(activity, 1, R.id.text1));
        assertEquals("No. 101, Jihe Road, Shilin District, Taipei City", row(activity, 1, R.id.text2));

        // Picking row 1 closes the popup and moves the camera to that place.
        activity.searchPopup.performItemClick(1);
        idle();
        assertFalse(activity.searchPopup.isShowing());
        assertEquals(new LatLng(25.088, 121.5241), activity.googleMap.camera.target);
        press(AlertDialog.BUTTON_NEUTRAL);                // Continue
        assertEquals("25.088000, 121.524100", shadowOf(dialog()).getMessage().toString());

        long now = SystemClock.uptimeMillis();
        activity.searchEdit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(activity.searchPopup.isShowing());
        activity.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.searchPopup.isShowing());     // closes on release, not on press
        activity.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.searchPopup.isShowing());
    }

    @Test
    public void onlyALatLngPairIsACoordinateAndAnEmptyBoxDoesNothing() throws Exception {
        MainActivity activity = launch();
        CameraPosition start = activity.googleMap.camera;
        placeSearch(activity, "");
        // An empty box starts no place search, so predictions stay null.
        assertNull(activity.placesAdapter.predictions);    // no place search
        // Each of these fails the coordinate check and runs a place search instead. No dialog
        // appears and the camera does not move.
        for (String text : new String[]{"25.04 121.52", "25., 121.52", "25.04, 121.52, 3", "(25.04, 121.52)"}) {
            placeSearch(activity, text);
            assertNotNull(text, activity.placesAdapter.predictions);
        }
        assertNull(dialog());
        assertEquals(start, activity.googleMap.camera);

        search(activity, "-33.8688,151.2093");
        assertEquals(new LatLng(-33.8688, 151.2093), activity.googleMap.camera.target);
        // Spaces around the comma and whole numbers are both accepted.
        search(activity, "25 ,  121");
        assertEquals(new LatLng(25, 121), activity.googleMap.camera.target);
    }

    @Test
    public void noMatchListsNothingAndAFailedQueryClearsTheOldRows() throws Exception {
        MainActivity activity = launch();
        placeSearch(activity, "Kaohsiung");
        assertEquals(0, activity.placesAdapter.getCount());
        // With no matches, the popup stays hidden.
        assertFalse(activity.searchPopup.isShowing());

        placeSearch(activity, "taipei");
        assertEquals(5, activity.placesAdapter.getCount());
        // setProperty returns the previous value, so finally can restore it, or clear the property
        // when there was none.
        String places = System.setProperty("mapwalker.places", "stubs/data/no-such-file.tsv");   // the place server fails
        try {
            placeSearch(activity, "taipei");
        } finally {
            if (places == null) {
                System.clearProperty("mapwalker.places");
            } else {
                System.setProperty("mapwalker.places", places);
            }
        }
        // A failed query empties the list rather than keeping the 5 old rows.
        assertEquals(0, activity.placesAdapter.getCount());
    }
}
