package com.quasadex.mapwalker;

import android.view.View;
import android.widget.AdapterView;

import com.quasadex.mapwalker.net.Logger;

class LandmarkFilterIdListener implements AdapterView.OnItemSelectedListener {

    LandmarkFilterIdListener(SourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(SourceActivity.TAG, "select:" + position);
        // Saves the id that starts the entry ("16. Pidgey" is stored as "16"), which the spawn
        // sources are filtered by.
        String entry = (String) parent.getItemAtPosition(position);
        activity.prefs.edit().putString("LandmarkFilterID", entry.substring(0, entry.indexOf('.'))).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    final SourceActivity activity;
}
