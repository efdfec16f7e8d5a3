/*
 * Applies the speed slider on every progress change: it updates NavigationActivity's speed label
 * and image, stores NavSpeed, and passes the value to WalkerService.setSpeed.
 */
package com.quasadex.mapwalker;

import android.widget.SeekBar;

import com.quasadex.mapwalker.net.Logger;

class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    SpeedSeekListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.debug(NavigationActivity.TAG, "onProgressChanged:" + progress);
        // Progress is offset by 2, so progress 0 gives 2 and progress 8 gives 10.
        int speedKMH = progress + 2;
        this.activity.speedText.setText(String.format(activity.getString(R.string.text_move_speed), speedKMH));
        this.activity.updateSpeedImage(speedKMH);
        activity.prefs.edit().putInt("NavSpeed", speedKMH).apply();
        WalkerService.setSpeed(speedKMH);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    final NavigationActivity activity;
}
