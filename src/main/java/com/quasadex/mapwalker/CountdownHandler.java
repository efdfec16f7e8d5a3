/*
 * Redraws the adapter's stored marker about once a second by reopening its info window, which
 * rebuilds the countdown text, then schedules the next tick.
 */
package com.quasadex.mapwalker;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    CountdownHandler(CountdownInfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Pending ticks are cleared before redrawing.
        adapter.handler.removeMessages(1);
        adapter.marker.showInfoWindow();
        adapter.handler.sendEmptyMessageDelayed(1, 1000);
    }

    final CountdownInfoWindowAdapter adapter;
}
