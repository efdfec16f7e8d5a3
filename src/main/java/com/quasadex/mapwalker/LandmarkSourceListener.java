/*
 * Stores the selected spinner position as the LandmarkSource int in SourceActivity's prefs. The
 * stored value is the position index, not the item text, and clearing the selection changes
 * nothing.
 */
package com.quasadex.mapwalker;

import android.view.View;
import android.widget.AdapterView;

import com.quasadex.mapwalker.net.Logger;

class LandmarkSourceListener implements AdapterView.OnItemSelectedListener {

    LandmarkSourceListener(SourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(SourceActivity.TAG, "select:" + position);
        activity.prefs.edit().putInt("LandmarkSource", position).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    final SourceActivity activity;
}
