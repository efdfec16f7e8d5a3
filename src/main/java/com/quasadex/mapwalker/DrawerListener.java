/*
 * Logs each navigation drawer event, including the slide offset and new state, under
 * MainActivity's tag. None of the callbacks changes any state or reads the stored activity.
 */
package com.quasadex.mapwalker;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.quasadex.mapwalker.net.Logger;

class DrawerListener implements DrawerLayout.DrawerListener {

    DrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Called repeatedly during a drag, with the offset running from 0 when closed to 1 when
        // open.
        Logger.debug(MainActivity.TAG, "onDrawerSlide:" + slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Logger.debug(MainActivity.TAG, "onDrawerOpened");
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Logger.debug(MainActivity.TAG, "onDrawerClosed");
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        Logger.debug(MainActivity.TAG, "onDrawerStateChanged:" + newState);
    }

    final MainActivity activity;
}
