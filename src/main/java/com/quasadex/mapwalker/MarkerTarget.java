/*
 * Glide target that, once a spawn's icon bitmap loads, adds a map marker for that PokemonSpawn and
 * records it in MainActivity.pokeMarkers, where CountdownInfoWindowAdapter looks markers up.
 * Scaled icons are cached in MainActivity.iconCache by getId, so spawns with the same id reuse
 * them. The map is held weakly, and no marker is added if the map is gone or if the bitmap is
 * null, recycled or empty.
 */
package com.quasadex.mapwalker;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quasadex.mapwalker.api.pokemon.PokemonSpawn;

import java.lang.ref.WeakReference;

class MarkerTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap>  {

    MarkerTarget(GoogleMap map, int width, int height, PokemonSpawn markerData) {
        super(width, height);
        this.mapRef = new WeakReference<>(map);
        this.width = width;
        this.height = height;
        this.markerData = markerData;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0)
            return;

        GoogleMap map = mapRef.get();
        if (map == null)
            return;

        // cache resized icon and reuse it
        Bitmap icon;
        if (MainActivity.iconCache.containsKey(markerData.getId())) {
            icon = MainActivity.iconCache.get(markerData.getId());
            // check if bitmap size has changed in cache, use new bitmap if changed
            if (icon.getWidth() != width || icon.getHeight() != height) {
                icon = Bitmap.createScaledBitmap(bitmap, width, height, false);
                MainActivity.iconCache.put(markerData.getId(), icon);
            }
        } else {
            icon = Bitmap.createScaledBitmap(bitmap, width, height, false);
            MainActivity.iconCache.put(markerData.getId(), icon);
        }

        Marker newMark = map.addMarker(
                new MarkerOptions()
                        .position(new LatLng(markerData.getLatitude(), markerData.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromBitmap(icon)));

        // if spawn will disappear soon, set alpha to 0.5
        long currTime = System.currentTimeMillis();
        // The timestamp is compared with currentTimeMillis, so 180000 is three minutes: a spawn
        // ending within three minutes, or already past, is drawn at half opacity.
        if (markerData.getTimestamp() - currTime < 180000)
            newMark.setAlpha(0.5f);

        MainActivity.pokeMarkers.put(markerData, newMark);
    }

    private int width, height;
    private PokemonSpawn markerData;
    private WeakReference<GoogleMap> mapRef;
}
