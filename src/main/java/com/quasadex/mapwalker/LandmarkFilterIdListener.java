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
        // Unlike the other landmark spinners, the position is saved as a String. Position 3 is
        // stored as "3".
        activity.prefs.edit().putString("LandmarkFilterID", String.valueOf(position)).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    final SourceActivity activity;
}
