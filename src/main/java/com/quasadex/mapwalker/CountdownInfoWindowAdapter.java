/*
 * Builds the map info window for a spawn marker, showing the spawn's trainer name and a countdown
 * to its timestamp. getInfoContents finds the spawn by scanning MainActivity.pokeMarkers for a
 * value equal to the tapped marker, fills the layout and posts message 1 with a one-second delay.
 * On that message, CountdownHandler calls showInfoWindow, so the map asks this adapter for
 * contents again and the remaining time is recomputed. stopUpdates and both adapter callbacks
 * cancel pending message 1 before doing anything else.
 */
package com.quasadex.mapwalker;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.quasadex.mapwalker.api.pokemon.PokemonSpawn;

import java.util.Map;

class CountdownInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    Handler handler;
    Marker marker;

    CountdownInfoWindowAdapter(Activity activity) {
        this.handler = new CountdownHandler(this);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public void stopUpdates() {
        handler.removeMessages(1);
    }

    /**
     * Seconds left choose the text: zero or less gives the escaped string, 1 to 59 gives seconds
     * only, and anything larger gives minutes and seconds, so 125 becomes 2 and 5.
     */
    private String formatRemaining(long remaining) {
        if (remaining <= 0)
            return activity.getString(R.string.info_escaped);
        else if (remaining < 60)
            return String.format(activity.getString(R.string.info_remain_second), remaining);
        else
            return String.format(activity.getString(R.string.info_remain_time), remaining / 60, remaining % 60);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null lets the map draw its default frame around what getInfoContents returns.
        handler.removeMessages(1);
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        handler.removeMessages(1);

        View view = null;
        PokemonSpawn spawn = null;

        for (Map.Entry<PokemonSpawn, Marker> entry : MainActivity.pokeMarkers.entrySet()) {
            if (entry.getValue().equals(marker))
                spawn = entry.getKey();
        }

        // A marker that is not in pokeMarkers gets a null view and no further ticks.
        if (spawn != null) {
            view = inflater.inflate(R.layout.layout_info_window, null);

            String title = spawn.getTrainerName();
            // Integer division drops the fraction, so 1999 ms left becomes 1 second.
            String remaining = formatRemaining((spawn.getTimestamp() - System.currentTimeMillis()) / 1000);
            String content = String.format(activity.getString(R.string.info_content), spawn.getName(), remaining);

            ((TextView) view.findViewById(R.id.txtTitle)).setText(title);
            ((TextView) view.findViewById(R.id.txtContent)).setText(content);

            // Stored for CountdownHandler, which reopens its info window at every tick.
            this.marker = marker;
            handler.sendEmptyMessageDelayed(1, 1000);
        }
        return view;
    }

    private LayoutInflater inflater;
    private Activity activity;
}
