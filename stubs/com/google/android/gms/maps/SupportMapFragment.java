// Stand-in for the Google Maps fragment: an empty view that hands out its one GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** Gives the map to the callback from the main looper. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null)
            map = new GoogleMap();
        new Handler(Looper.getMainLooper()).post(new Ready(callback, map));
    }

    private static final class Ready implements Runnable {
        private final OnMapReadyCallback callback;
        private final GoogleMap map;

        Ready(OnMapReadyCallback callback, GoogleMap map) {
            this.callback = callback;
            this.map = map;
        }

        @Override
        public void run() {
            callback.onMapReady(map);
        }
    }
}
