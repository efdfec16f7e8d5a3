// Stand-in for the Google Maps map: keeps camera, markers, lines and listeners; draws nothing.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, markers, lines and listeners in public fields and draws nothing. Camera
 * updates take effect at once and are reported to the camera-change listener.
 */
public final class GoogleMap {
    /** The pretend screen the visible bounds are worked out for, in pixels. */
    static final int VIEW_WIDTH = 1080;
    static final int VIEW_HEIGHT = 1920;
    static final int TILE_SIZE = 256;
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    /** The marker whose info window is open, or null. */
    public Marker infoWindowMarker;

    public InfoWindowAdapter infoWindowAdapter;
    public OnCameraChangeListener cameraChangeListener;
    public OnInfoWindowClickListener infoWindowClickListener;
    public OnInfoWindowCloseListener infoWindowCloseListener;
    public OnMapClickListener mapClickListener;
    public OnMarkerClickListener markerClickListener;

    public boolean myLocationEnabled;
    public LocationSource locationSource;
    /** The last fix the location source pushed to the my-location layer. */
    public Location myLocation;

    public boolean trafficEnabled;
    public final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection();

    GoogleMap() {
    }

    /** Clears the map: removes every marker and line. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers))
            marker.remove();
        for (Polyline line : new ArrayList<>(polylines))
            line.remove();
    }

    /** No camera animation runs here: nothing to stop. */
    public void stopAnimation() {
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /** Switches the my-location layer on or off. */
    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is stored, with no permission check. The real map throws a
        // SecurityException when this is enabled without location permission.
        myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    /** Moves the camera. */
    public void moveCamera(CameraUpdate update) {
        apply(update);
    }

    /** Animates the camera; here the same as a move. */
    public void animateCamera(CameraUpdate update) {
        apply(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        return line;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Sets the location source; with the my-location layer on, it is activated at once. */
    public void setLocationSource(LocationSource source) {
        locationSource = source;
        if (myLocationEnabled && source != null)
            source.activate(new LocationReceiver());
    }

    private void apply(CameraUpdate update) {
        LatLng target = update.target;
        float zoom = update.zoom;
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
            zoom = zoomToFit(b, update.padding);
        } else if (Float.isNaN(zoom)) {
            zoom = camera.zoom;
        }
        camera = new CameraPosition(target, zoom);
        if (cameraChangeListener != null)
            cameraChangeListener.onCameraChange(camera);
    }

    /** The largest zoom at which the bounds fit inside the padded view. */
    private static float zoomToFit(LatLngBounds bounds, int padding) {
        // Bounds are fitted to a fixed 1080 by 1920 screen, not the real view. For 10 degrees each
        // way at the equator with no padding, longitude gives log2(151.9) ≈ 7.25 and latitude
        // gives log2(270) ≈ 8.08, so the zoom is 7.25.
        double width = Math.max(1, VIEW_WIDTH - 2 * padding);
        double height = Math.max(1, VIEW_HEIGHT - 2 * padding);
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double cos = Math.cos(Math.toRadians((bounds.southwest.latitude + bounds.northeast.latitude) / 2));
        double zoom = MAX_ZOOM;
        if (lngSpan > 0)
            zoom = Math.min(zoom, log2(360 * width / TILE_SIZE / lngSpan));
        if (latSpan > 0)
            zoom = Math.min(zoom, log2(360 * height / TILE_SIZE * cos / latSpan));
        return (float) Math.max(MIN_ZOOM, zoom);
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    /** The bounds the camera shows on the pretend screen. */
    private LatLngBounds visibleBounds() {
        // The fixed screen sets the spans: at zoom 2 the width would be about 379.7 degrees, which
        // is capped at 360.
        LatLng target = camera.target;
        double lngSpan = Math.min(360, 360 / Math.pow(2, camera.zoom) * VIEW_WIDTH / TILE_SIZE);
        double latSpan = lngSpan * VIEW_HEIGHT / VIEW_WIDTH * Math.cos(Math.toRadians(target.latitude));
        return new LatLngBounds(
                new LatLng(Math.max(-90, target.latitude - latSpan / 2), target.longitude - lngSpan / 2),
                new LatLng(Math.min(90, target.latitude + latSpan / 2), target.longitude + lngSpan / 2));
    }

    /** The view of the map from which the visible region is read. */
    public final class Projection {
        public VisibleRegion getVisibleRegion() {
            return new VisibleRegion(visibleBounds());
        }
    }

    public static final class VisibleRegion {
        public final LatLngBounds latLngBounds;

        VisibleRegion(LatLngBounds bounds) {
            this.latLngBounds = bounds;
        }
    }

    /** Two on/off options of the map's controls, only kept. */
    public static final class UiSettings {
        public boolean myLocationButtonEnabled = true;
        public boolean mapToolbarEnabled = true;

        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }

        public void setMapToolbarEnabled(boolean enabled) {
            mapToolbarEnabled = enabled;
        }
    }

    /** Given to the location source: stores each pushed fix as myLocation. */
    private final class LocationReceiver implements LocationSource.OnLocationChangedListener {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
