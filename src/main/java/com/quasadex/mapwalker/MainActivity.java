/*
 * Runs the main map screen. It wires a place-search box with an autocomplete popup, a drawer menu,
 * floating buttons and a map fragment, and routes the chosen point through mock-location checks
 * into a set-location dialog that can also offer navigation. onCreate builds the views, checks
 * whether locations can be reported straight to the location service, and starts WalkerService;
 * onResume rebuilds the map, starts location updates and either warns about providers or fetches
 * settings, and onPause undoes this. Spawn markers flow from requestPokes through an ApiClient
 * callback into showPokes, which sorts them and posts placement to the handler. Interstitial and
 * native ad state is kept in static fields and throttled by timestamps, so it outlives a single
 * activity instance.
 */
package com.quasadex.mapwalker;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.quasadex.mapwalker.api.ApiClient;
import com.quasadex.mapwalker.api.app.PokeItem;
import com.quasadex.mapwalker.api.pokemon.PokemonSpawn;
import com.quasadex.mapwalker.net.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.Adler32;

public class MainActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Values of landmarkSource; requestPokes picks the ApiClient call from them, and any other
     * value makes it request nothing.
     */
    private static final int LANDMARK_POKEGO = 0;
    private static final int LANDMARK_POKERADAR = 1;

    GoogleApiClient googleApiClient;
    LatLngBounds bounds;
    boolean skipCameraChange;
    PlaceAutocompleteAdapter placesAdapter;
    ListPopupWindow searchPopup;
    SharedPreferences prefs;
    private SharedPreferences adPrefs;
    String versionName;
    DrawerLayout drawerLayout;
    GoogleMap googleMap;
    Polyline routeLine;
    Marker selectedMarker;
    RelativeLayout adLayout;
    CountdownInfoWindowAdapter infoWindowAdapter;
    private com.facebook.ads.AdView bannerAd;

    private LocationManager locationManager = null;
    private boolean locationUpdating = false;
    /**
     * Ends up true only when INSTALL_LOCATION_PROVIDER is granted and a reportLocation method was
     * found by reflection; while true, onResume and checkMockAndSetLocation skip every
     * mock-location check.
     */
    private boolean hasInstallLocationPerm = false;
    /**
     * Refreshed on every onResume, and forced to false when direct reporting is available.
     */
    private boolean mockPermissionEnabled = false;

    /**
     * Checked in checkMockAndSetLocation only after mockPermissionEnabled; while it is false the
     * user gets a warning with a continue option instead of the set-location dialog.
     */
    boolean mockLocationAllowed = false;
    /**
     * When non-null, showSetLocationDialog swaps its cancel button for a navigation button.
     */
    LatLng navigationOrigin = null;
    /**
     * Saved through saveLastLocation and restored in onCreate; onMapReady centres the first camera
     * on it.
     */
    LatLng lastLocation = null;

    private int landmarkSource = LANDMARK_POKERADAR;
    /**
     * Both filters are reloaded from prefs on each resume, so changes made on other screens take
     * effect when the user returns.
     */
    int landmarkFilterRank = 0;
    String landmarkFilterId = "0";

    FloatingActionButton startFab;
    FloatingActionButton stopFab;
    private FloatingActionButton showFab;

    /**
     * Dropped in onPause together with the map it belongs to.
     */
    LocationSource.OnLocationChangedListener locationSourceListener = null;

    EditText searchEdit = null;
    boolean searchPending = false;

    /**
     * Set false by showInterstitialAd just before the ad covers this activity. The pause and
     * resume that follow then keep the existing map instead of tearing it down and rebuilding it,
     * and onResume sets the flag back to true.
     */
    boolean showAdOnResume = true;

    private SupportMapFragment mapFragment;
    /**
     * Static, so markers outlive the activity instance; clearPokeMarkers removes each one from the
     * map before emptying the map of entries.
     */
    static HashMap<PokemonSpawn, Marker> pokeMarkers = new HashMap<>();

    /**
     * Ad objects and their flags are static so a recreated activity can reuse an ad that has
     * already loaded; onDestroy destroys them and resets the flags.
     */
    static com.facebook.ads.InterstitialAd interstitialAd = null;
    static boolean interstitialLoaded = false;
    static boolean interstitialPending = false;
    static boolean interstitialShown = false;
    static long lastInterstitialTime;
    static com.facebook.ads.NativeAd nativeAd = null;
    static boolean nativeAdLoaded = false;
    private static boolean nativeAdShown = false;
    static long lastNativeAdTime;
    public static Map<String, PokeItem> pokeItems = null;

    /**
     * Cleared every time the map fragment is built or removed, so cached bitmaps never span two
     * map instances.
     */
    static HashMap<String, Bitmap> iconCache = new HashMap<>();

    /**
     * Separate listener instances for each provider let removeLocationUpdates unregister both
     * without tracking which one was registered.
     */
    private MapLocationListener gpsListener = new MapLocationListener(this);
    private MapLocationListener networkListener = new MapLocationListener(this);
    /**
     * onPause removes all of its callbacks and messages, so a queued marker-placing task never
     * runs against a removed map.
     */
    Handler handler = new MessageHandler(this);

    private final AdapterView.OnItemClickListener suggestionClickListener = new PlaceSuggestionClickListener(this);
    final ResultCallback<PlaceBuffer> placeResultCallback = new PlaceDetailsCallback(this);
    private View.OnClickListener menuClickListener = new MenuClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Logger.debug(TAG, "CODENAME:" + Build.VERSION.CODENAME);
        Logger.debug(TAG, "RELEASE:" + Build.VERSION.RELEASE);
        Logger.debug(TAG, "SDK:" + Build.VERSION.SDK_INT);

        // If the package lookup fails, versionName stays null and the version label shows nothing.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setDrawerListener(new DrawerListener(this));

        findViewById(R.id.menuController).setOnClickListener(menuClickListener);
        findViewById(R.id.menuNavigation).setOnClickListener(menuClickListener);
        findViewById(R.id.menuPokeSource).setOnClickListener(menuClickListener);
        findViewById(R.id.toolbarMenu).setOnClickListener(new DrawerOpenClickListener(this));

        // Built here but connected only in onResume and disconnected in onPause, so autocomplete
        // queries work only while the activity is in the foreground.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addOnConnectionFailedListener(this)
                .build();

        prefs = getSharedPreferences("Preference", MODE_PRIVATE);
        adPrefs = getSharedPreferences("AdPreference", MODE_PRIVATE);

        // Both keys must be present; the getFloat defaults are never used because contains has
        // already been checked.
        if (prefs.contains("LastLat") && prefs.contains("LastLng")) {
            lastLocation = new LatLng(prefs.getFloat("LastLat", 25.034065f), prefs.getFloat("LastLng", 121.56341f));
        }

        TextView textVersion = (TextView) findViewById(R.id.textVersion);
        textVersion.setText(versionName);

        TextView textDeviceid = (TextView) findViewById(R.id.textDeviceid);
        textDeviceid.setText(String.format(getString(R.string.textDeviceID), getAndroidDeviceId()));

        adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        adLayout.setVisibility(View.GONE);

        startFab = (FloatingActionButton) findViewById(R.id.startWalker);
        stopFab = (FloatingActionButton) findViewById(R.id.stopWalker);
        showFab = (FloatingActionButton) findViewById(R.id.showWalker);

        searchEdit = (EditText) findViewById(R.id.myEditText);
        searchEdit.bringToFront();
        searchEdit.setImeActionLabel("Search", EditorInfo.IME_ACTION_SEARCH);

        searchPopup = new ListPopupWindow(this);
        searchPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchPopup.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        searchPopup.setOnItemClickListener(suggestionClickListener);
        placesAdapter = new PlaceAutocompleteAdapter(this, googleApiClient, null, null);
        // The observer is attached before the adapter is set on the popup, so every change to the
        // suggestion data reaches the popup.
        placesAdapter.registerDataSetObserver(new PopupObserver(searchPopup));
        searchPopup.setAdapter(placesAdapter);
        searchPopup.setAnchorView(searchEdit);

        searchEdit.setOnKeyListener(new SearchBackKeyListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.setOnTouchListener(new SearchTouchListener(this));

        startFab.setOnClickListener(new RecenterClickListener(this));
        startFab.setVisibility(View.GONE);
        showFab.setVisibility(View.GONE);
        stopFab.setVisibility(View.GONE);

        // The permission is checked by its string name; being granted is not enough on its own,
        // see the reflection check below.
        hasInstallLocationPerm = checkCallingOrSelfPermission("android.permission.INSTALL_LOCATION_PROVIDER") == PackageManager.PERMISSION_GRANTED;
        Logger.debug(TAG, "has INSTALL_LOCATION_PROVIDER perm:" + hasInstallLocationPerm);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Direct location injection also needs the location service to expose reportLocation
        Method reportLocationMethod = null;
        // Reads the private mService field of LocationManager and scans the public methods of the
        // object it holds for one named reportLocation. A missing field or refused access is
        // logged and leaves the method null.
        try {
            Field mService = LocationManager.class.getDeclaredField("mService");
            mService.setAccessible(true);
            Object iLocationManager = mService.get(locationManager);
            Method[] methods = iLocationManager.getClass().getMethods();

            for (Method method : methods) {
                if (TextUtils.equals(method.getName(), "reportLocation")) {
                    reportLocationMethod = method;
                    break;
                }
            }
        } catch (NoSuchFieldException e) {
            Logger.debug(TAG, "NoSuchFieldException :", e);
        } catch (IllegalAccessException e) {
            Logger.debug(TAG, "IllegalAccessException :", e);
        }

        // Without a reportLocation method the permission cannot be used, so the flag is cleared
        // and the mock-location path applies instead.
        if (reportLocationMethod == null) {
            hasInstallLocationPerm = false;
        }

        if (hasInstallLocationPerm) {
            AnalyticsHelper.getInstance().sendEvent("Main", "LocationPerm", "True");
        } else {
            AnalyticsHelper.getInstance().sendEvent("Main", "LocationPerm", "False");
        }

        // The service is started only if it is not already running; onDestroy stops it only while
        // it is idle, so a walk in progress keeps going after the activity closes.
        if (!WalkerService.isRunning()) {
            startWalkerService();
        }

        stopFab.setOnClickListener(new ControllerToggleListener(this));
        showFab.setOnClickListener(new ServiceToggleListener(this));
        loadInterstitialAd();
        // The native ad is preloaded only while the walker is active, matching when showFab is
        // visible.
        if (!WalkerService.isIdle()) {
            loadNativeAd();
        }
    }

    @Override
    protected void onDestroy() {
        // The banner belongs to this instance only, while the static native and interstitial ads
        // are destroyed and their flags reset so the next instance loads fresh ones.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            nativeAdLoaded = false;
            nativeAdShown = false;
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
            interstitialLoaded = false;
            interstitialShown = false;
        }

        if (WalkerService.isIdle()) {
            stopWalkerService();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Missing keys fall back to the PokeRadar source, rank 0 and filter id "0".
        landmarkSource = prefs.getInt("LandmarkSource", LANDMARK_POKERADAR);
        landmarkFilterRank = prefs.getInt("LandmarkFilterRank", 0);
        landmarkFilterId = prefs.getString("LandmarkFilterID", "0");

        loadBannerAd();

        // Mock-location state matters only when direct reporting is unavailable.
        if (!hasInstallLocationPerm) {
            mockPermissionEnabled = isMockLocationEnabled();
        } else {
            mockPermissionEnabled = false;
        }

        Logger.debug(TAG, "mEnabledMockPermission:" + mockPermissionEnabled);
        googleApiClient.connect();

        // A new map fragment is added on each resume, except after an interstitial, when onPause
        // kept the old one; getMapAsync later calls onMapReady, which fills in googleMap.
        if (showAdOnResume) {
            MainActivity.iconCache.clear();
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            mapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.mapContainer, mapFragment).commit();
            mapFragment.getMapAsync(this);
        }

        requestLocationUpdates();
        updateButtons();
        if (WalkerService.isIdle()) {
            stopFab.setImageResource(R.drawable.btn_play);
        } else {
            stopFab.setImageResource(R.drawable.btn_stop);
        }

        // Only one dialog is shown: a network-provider warning takes priority, then a disabled-GPS
        // warning. Settings are fetched only when the network provider is off and GPS is on.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(getString(R.string.warning))
                    .setMessage(getString(R.string.warning_wifi_message))
                    .setNeutralButton(getString(R.string.close), new ExitDialogListener(this))
                    .setPositiveButton(getString(R.string.goto_setting), new ReloadDialogListener(this))
                    .show();
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(getString(R.string.warning))
                    .setMessage(getString(R.string.warning_no_gps))
                    .setNeutralButton(getString(R.string.close), new ExitDialogListener(this))
                    .setPositiveButton(getString(R.string.goto_setting), new ReloadDialogListener(this))
                    .show();
        } else {
            fetchSettings();
        }

        showAdOnResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops pending marker placement and cancels any in-flight spawn request, so no callback
        // touches the map after pause.
        handler.removeCallbacksAndMessages(null);
        ApiClient.cancelGetPokeMons();
        // Mirrors the check in onResume: the map is torn down only when it will be rebuilt on the
        // next resume.
        if (showAdOnResume) {
            locationSourceListener = null;

            removeMarker();
            removeRouteLine();
            MainActivity.this.clearPokeMarkers();

            if (googleMap != null) {
                googleMap.clear();
                googleMap.stopAnimation();
            }

            googleMap = null;

            // commitAllowingStateLoss lets the removal go through even if the instance state has
            // already been saved, where commit would throw.
            getSupportFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();

            mapFragment = null;
            MainActivity.iconCache.clear();
        }
        googleApiClient.disconnect();
        removeLocationUpdates();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isMockLocationEnabled() {
        boolean isMockLocation;

        // Before Android M, mock locations need the global ALLOW_MOCK_LOCATION setting and the
        // ACCESS_MOCK_LOCATION permission. From M on, only the mock-location app-op for this
        // package counts, and it is MODE_ALLOWED when this app is chosen as the mock location app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            isMockLocation = Settings.Secure.getInt(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 1
                    && checkCallingOrSelfPermission(Manifest.permission.ACCESS_MOCK_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            AppOpsManager opsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            isMockLocation = opsManager.noteOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Binder.getCallingUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return isMockLocation;
    }

    /**
     * Coordinates are stored as floats, so about seven significant digits survive; does nothing
     * while lastLocation is null.
     */
    final void saveLastLocation() {
        if (lastLocation != null) {
            prefs.edit()
                    .putFloat("LastLat", (float) lastLocation.latitude)
                    .putFloat("LastLng", (float) lastLocation.longitude)
                    .apply();
        }
    }

    /**
     * Drops the first character and splits the rest on dots into at most three ints; missing or
     * non-numeric parts become 0. For example "v2.10" gives [2,10,0], but "1.2.3" becomes ".2.3"
     * and gives [0,2,3]. Null or shorter than 4 characters gives [0,0,0].
     */
    int[] parseVersion(String version) {
        int[] versionInt = new int[3];
        if (version != null && version.length() >= 4) {
            String[] vers = version.substring(1).split("\\.");

            for (int i = 0; i <= 2; i++) {
                if (i < vers.length) {
                    try {
                        versionInt[i] = Integer.parseInt(vers[i]);
                    } catch (Exception e) {
                        versionInt[i] = 0;
                    }
                }
            }
        }

        return versionInt;
    }

    /**
     * Compares element by element from major to minor and returns at the first difference; for
     * example [1,2,0] against [1,10,0] returns -1 at index 1. Both arrays need at least three
     * elements, as parseVersion produces.
     */
    int compareVersions(int[] versionA, int[] versionB) {
        for (int i = 0; i <= 2; i++) {
            if (versionA[i] > versionB[i]) {
                return 1;
            } else if (versionA[i] < versionB[i]) {
                return -1;
            }
        }

        return 0;
    }

    /**
     * Called on every resume; old views are removed first, so each call replaces the previous
     * banner, and the layout is hidden again until something makes it visible.
     */
    final void loadBannerAd() {
        if (!isFinishing()) {
            adLayout.setVisibility(View.GONE);
            adLayout.removeAllViews();
            bannerAd = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_320_50);
            adLayout.addView(bannerAd);
            bannerAd.setAdListener(new FbBannerAdListener(this));
            bannerAd.loadAd();
        }
    }

    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            // The condition reduces to lastInterstitialTime being later than two hours before now.
            // For example, with lastInterstitialTime 90 minutes ago, last+60min = now-30min, which
            // is greater than now-60min, so the loaded, unshown ad is kept. Otherwise it is
            // destroyed and replaced.
            if (interstitialLoaded && !interstitialShown && lastInterstitialTime + 3600000 > (System.currentTimeMillis() - 3600000)) {
                return;
            }

            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialShown = false;
        interstitialLoaded = false;

        long current = System.currentTimeMillis();
        long prevAdTime = adPrefs.getLong("AdTime", 0);
        // AdTime, written when an interstitial is shown, blocks new loads for two hours; an AdTime
        // in the future, for example after the clock is set back, does not block.
        if (prevAdTime < current && prevAdTime + 7200000 > current) {
            return;
        }

        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new FbInterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    final void showInterstitialAd() {
        // Does nothing once the current ad has been shown. If the ad has not finished loading, it
        // only sets interstitialPending.
        if (!interstitialShown && !isFinishing() && interstitialAd != null) {
            if (interstitialLoaded) {
                showAdOnResume = false;
                interstitialAd.show();
                interstitialShown = true;
                // Persisting the show time arms the two-hour check in loadInterstitialAd, even
                // across restarts.
                adPrefs.edit().putLong("AdTime", System.currentTimeMillis()).apply();
            } else {
                interstitialPending = true;
            }
        }
    }

    /**
     * Uses a local ad that bypasses the static fields and the AdTime cooldown; its listener
     * receives the ad instance directly.
     */
    final void instantShowInterstitialAd() {
        Logger.debug(TAG, "instantShowIAD");
        com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        ad.setAdListener(new InstantShowAdListener(this, ad));
        ad.loadAd();
    }

    final void loadNativeAd() {
        if (nativeAd != null) {
            // Same keep rule as for the interstitial: a loaded, unshown ad whose lastNativeAdTime
            // is within the last two hours is reused.
            if (nativeAdLoaded && !nativeAdShown && lastNativeAdTime + 3600000 > (System.currentTimeMillis() - 3600000)) {
                return;
            }

            nativeAd.destroy();
            nativeAd = null;
        }
        nativeAdLoaded = false;
        nativeAdShown = false;
        // Built with the application context, so the static reference does not hold on to this
        // activity.
        nativeAd = new com.facebook.ads.NativeAd(getApplicationContext(), "YOUR_FB_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new FbNativeAdListener(this));
        nativeAd.loadAd(com.facebook.ads.NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Returns null unless a native ad has loaded. Marking it shown means the next loadNativeAd
     * call replaces it instead of keeping it.
     */
    final View createNativeAdView() {
        LinearLayout view = null;
        if (nativeAd != null && nativeAdLoaded) {
            nativeAdShown = true;

            // Any earlier view registration is dropped before the ad is registered with the newly
            // inflated view.
            nativeAd.unregisterView();

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout) inflater.inflate(R.layout.view_fb_nativead, null);

            // Create native UI using the ad metadata.
            RelativeLayout mediaView = (RelativeLayout) view.findViewById(R.id.nativeAdMediaLayout);

            com.facebook.ads.NativeAd.Image nativeAdData = nativeAd.getAdCoverImage();
            int adWidth = nativeAdData.getWidth();
            int adHeight = nativeAdData.getHeight();

            // Read the screen size.
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            // Set the size of the ads.
            com.facebook.ads.MediaView nativeAdMedia = new com.facebook.ads.MediaView(this);
            // Width is the full screen width; height scales the cover image's aspect ratio to that
            // width, capped at a third of the screen height. For example, on a 1080x1920 screen
            // with a 1200x627 cover, 1080/1200*627 = 564.3, giving 564, which is under the 640
            // cap.
            LinearLayout.LayoutParams mediaLP = new LinearLayout.LayoutParams(screenWidth, Math.min((int) (((double) screenWidth / adWidth) * adHeight), screenHeight / 3));
            nativeAdMedia.setLayoutParams(mediaLP);
            nativeAdMedia.setNativeAd(nativeAd);
            nativeAdMedia.setAutoplay(true);
            mediaView.addView(nativeAdMedia);

            // Create the AdChoices view.
            com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeAd, true);
            RelativeLayout.LayoutParams choicesLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            choicesLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            choicesLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mediaView.addView(adChoicesView, choicesLP);

            // Set the Text.
            ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.nativeAdIcon);
            TextView nativeAdTitle = (TextView) view.findViewById(R.id.nativeAdTitle);
            TextView nativeAdBody = (TextView) view.findViewById(R.id.nativeAdBody);
            TextView nativeAdSocialContext = (TextView) view.findViewById(R.id.nativeAdSocialContext);
            Button nativeAdCallToAction = (Button) view.findViewById(R.id.nativeAdCallToAction);
            TextView adChoice = (TextView) view.findViewById(R.id.nativeAdChoice);
            adChoice.setOnClickListener(new AdChoiceClickListener(this));

            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdBody.setText(nativeAd.getAdBody());

            // Download and display the ad icon.
            com.facebook.ads.NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

            // Register the call-to-action button and the media view for clicks.
            nativeAd.registerViewForInteraction(view, Arrays.asList(new View[]{nativeAdCallToAction, nativeAdMedia}));
        }
        return view;
    }

    private void requestLocationUpdates() {
        Logger.debug(TAG, "[requestUpdate] +");

        // Registers one provider only, preferring network over GPS. The flag is set even when
        // neither is enabled, so no request is retried until removeLocationUpdates clears it.
        if (!locationUpdating) {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Logger.debug(TAG, "[requestUpdate] request network");
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Logger.debug(TAG, "[requestUpdate] request gps");
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
            }
            locationUpdating = true;
        }
    }

    private void removeLocationUpdates() {
        Logger.debug(TAG, "[removeUpdate] +");
        if (locationManager != null && locationUpdating) {
            // Both listeners are removed because either one may be the registered one.
            locationManager.removeUpdates(networkListener);
            locationManager.removeUpdates(gpsListener);
            locationUpdating = false;
        }
    }

    final void updateButtons() {
        // showFab appears only while the walker is active; its icon reflects whether the floating
        // view is shown.
        if (WalkerService.isIdle()) {
            showFab.setVisibility(View.GONE);
            stopFab.setImageResource(R.drawable.btn_play);
        } else {
            showFab.setVisibility(View.VISIBLE);
            stopFab.setImageResource(R.drawable.btn_stop);
        }

        if (WalkerService.isFloatingShown()) {
            showFab.setImageResource(R.drawable.btn_gone);
        } else {
            showFab.setImageResource(R.drawable.btn_visiable);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // empty
    }

    final void exitApp() {
        finish();
    }

    /**
     * Failures are swallowed, for example when no activity handles the settings intent.
     */
    public void openDevSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            // ignore
        }
    }

    public void openLocationSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    private void startWalkerService() {
        Intent intent = new Intent(this, WalkerService.class);
        startService(intent);
    }

    private void stopWalkerService() {
        Intent intent = new Intent(this, WalkerService.class);
        stopService(intent);
    }

    List<LatLng> decodePolyline(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        if (encoded != null) {
            int len = encoded.length();
            int index = 0;
            int lat = 0;
            int lng = 0;

            while (index < len) {
                int shift = 0;
                int result = 0;
                while (true) {
                    int c = encoded.charAt(index++) - 63;
                    result |= (c & 0x1f) << shift;
                    shift += 5;
                    if (c < 32) {
                        break;
                    }
                }
                int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lat += dlat;

                shift = 0;
                result = 0;
                while (true) {
                    int c = encoded.charAt(index++) - 63;
                    result |= (c & 0x1f) << shift;
                    shift += 5;
                    if (c < 32) {
                        break;
                    }
                }
                int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                lng += dlng;

                LatLng latLng = new LatLng((lat / 1E5), (lng / 1E5));
                poly.add(latLng);
            }
        }

        return poly;
    }

    /**
     * With direct reporting available, the dialog opens at once. Otherwise a disabled mock setting
     * leads to a settings prompt, a not-yet-allowed mock location leads to a warning with a
     * continue option, and only then does the dialog open.
     */
    void checkMockAndSetLocation(LatLng latLng) {
        if (!hasInstallLocationPerm) {
            if (!mockPermissionEnabled) {
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setTitle(getString(R.string.warning))
                        .setMessage(getString(R.string.warning_enable_mock))
                        .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
                        .setPositiveButton(getString(R.string.goto_setting), new ClearDialogListener(this))
                        .show();
            } else if (!mockLocationAllowed) {
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setTitle(getString(R.string.warning))
                        .setMessage(getString(R.string.warning_mock))
                        .setNeutralButton(getString(R.string.keep_continue), new LatLngDialogListener(this, latLng))
                        .setPositiveButton(getString(android.R.string.cancel), new CancelDialogListener(this))
                        .show();
            } else {
                showSetLocationDialog(latLng);
            }
        } else {
            showSetLocationDialog(latLng);
        }
    }

    void showSetLocationDialog(LatLng latLng) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.set_location_title))
                .setMessage(String.format(getString(R.string.set_location_message), latLng.latitude, latLng.longitude))
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
                .setPositiveButton(getString(R.string.set_current_location), new StartNavigationListener(this, latLng));

        // The navigation choice appears only when a navigation origin is known.
        if (navigationOrigin != null) {
            int remain = prefs.getInt("NavigationRemain", 0);
            String lastNavigationDate = prefs.getString("NavigationDate", "");
            String currentDate = DateFormat.getDateInstance().format(new Date());

            // Free navigations reset to 3 on a new day
            if (TextUtils.isEmpty(lastNavigationDate) || !TextUtils.equals(lastNavigationDate, currentDate)) {
                remain = 3;
            }
            String navigationText = getString(R.string.navigation);
            if (remain > 0) {
                navigationText = String.format(getString(R.string.navigation_free), remain);
            }
            // A second setNegativeButton replaces the cancel button, so the dialog then offers
            // navigation instead of cancel; the listener receives the remaining count and today's
            // date.
            builder.setNegativeButton(navigationText, new DirectionsRequestListener(this, latLng, remain, currentDate));
        }
        builder.show();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setMyLocationEnabled(true);
        googleMap.setTrafficEnabled(false);

        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
        googleMap.setOnMapClickListener(new MapClickListener(this));
        // The custom location source replaces the map's built-in provider for the blue location
        // dot.
        googleMap.setLocationSource(new MyLocationSource(this));
        googleMap.setOnCameraChangeListener(new CameraChangeListener(this));
        googleMap.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
        googleMap.setOnInfoWindowCloseListener(new InfoWindowCloseListener(this));

        infoWindowAdapter = new CountdownInfoWindowAdapter(this);
        googleMap.setInfoWindowAdapter(infoWindowAdapter);

        // Without a saved location, the camera starts at fixed default coordinates at zoom 17.
        LatLng firstLatLng = (lastLocation != null) ? new LatLng(lastLocation.latitude, lastLocation.longitude) : new LatLng(25.0340654, 121.5634047);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firstLatLng, 17));
    }

    /**
     * The old marker and route are always removed, but a new marker is placed and saved only while
     * the map exists and the activity is not finishing.
     */
    void setMarker(LatLng latLng) {
        removeMarker();
        removeRouteLine();
        if (!isFinishing() && googleMap != null) {
            selectedMarker = googleMap.addMarker(new MarkerOptions().position(latLng));
            lastLocation = latLng;
            saveLastLocation();
            stopFab.setVisibility(View.VISIBLE);
        }
    }

    final void removeMarker() {
        if (selectedMarker != null) {
            selectedMarker.remove();
        }
        selectedMarker = null;
    }

    final void removeRouteLine() {
        if (routeLine != null) {
            routeLine.remove();
        }
        routeLine = null;
    }

    final void clearPokeMarkers() {
        for (Marker marker : pokeMarkers.values()) {
            marker.remove();
        }
        pokeMarkers.clear();
    }

    void requestPokes(LatLngBounds latLngBounds) {
        Logger.debug(TAG, "getPokes:" + latLngBounds);
        if (landmarkSource == LANDMARK_POKEGO) {
            // Both sources receive the northeast and southwest corners of the visible bounds; the
            // callbacks also keep the bounds.
            ApiClient.getPKGetMons(latLngBounds.northeast, latLngBounds.southwest, new PKGetCallback(this, latLngBounds));
        } else if (landmarkSource == LANDMARK_POKERADAR) {
            Logger.debug(TAG, "getPokeRadarMons+");
            // A name-based UUID of the device id bytes, so the same device always sends the same
            // uid.
            String uid = UUID.nameUUIDFromBytes(getAndroidDeviceId().getBytes()).toString();
            ApiClient.getPokeRadarMons(latLngBounds.northeast, latLngBounds.southwest, uid, landmarkFilterId, new PokeRadarCallback(this, latLngBounds));
        }
    }

    void showPokes(List<PokemonSpawn> pokemonSpawns) {
        // Sorts the caller's list in place, then places markers through the handler, so placement
        // runs on the main thread and is dropped if onPause clears the queue first.
        Collections.sort(pokemonSpawns, new RarityComparator(this));
        handler.post(new MarkerPlacerTask(this, pokemonSpawns));
    }

    String getAndroidDeviceId() {
        String deviceId = android.provider.Settings.Secure.getString(
                getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // Lower-cased for stable use as a key; an absent id becomes an empty string.
        return !TextUtils.isEmpty(deviceId) ? deviceId.toLowerCase() : "";
    }

    /**
     * Adler-32 of the device id inside a fixed text pattern, returned as a decimal string; null
     * when the id is empty.
     */
    private String computeChecksum(String deviceId) {
        String checkSum = null;
        if (!TextUtils.isEmpty(deviceId)) {
            Adler32 adler = new Adler32();
            adler.update(String.format("mAP(%s)wAlkER", deviceId).getBytes());
            checkSum = String.valueOf(adler.getValue());
        }
        return checkSum;
    }

    final void fetchSettings() {
        String deviceId = getAndroidDeviceId();
        String checkSum = computeChecksum(deviceId);
        // The checksum is passed to SettingsCallback, not sent with the request, which carries
        // only the device id.
        ApiClient.getSettings(deviceId, new SettingsCallback(this, checkSum));
    }
}
