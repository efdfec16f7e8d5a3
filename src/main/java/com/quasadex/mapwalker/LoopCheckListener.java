/*
 * When the loop checkbox changes, the new state is written in two places: the NavLoop preference
 * and WalkerService's loop flag through setLoop.
 */
package com.quasadex.mapwalker;

import android.widget.CompoundButton;

import com.quasadex.mapwalker.net.Logger;

class LoopCheckListener implements CompoundButton.OnCheckedChangeListener {

    LoopCheckListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.debug(NavigationActivity.TAG, "onClick:" + isChecked);
        activity.prefs.edit().putBoolean("NavLoop", isChecked).apply();
        WalkerService.setLoop(isChecked);
    }

    final NavigationActivity activity;
}
