package com.quasadex.mapwalker;

import android.view.View;

import com.quasadex.mapwalker.net.Logger;

/**
 * Every callback only writes a debug line under MainActivity.TAG. No method in this class reads
 * the stored activity.
 */
class DrawerListener implements android.support.v4.widget.x {

    DrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View drawerView, float slideOffset) {
        Logger.debug(MainActivity.TAG, "onDrawerSlide:" + slideOffset);
    }

    @Override
    public void a(View drawerView) {
        Logger.debug(MainActivity.TAG, "onDrawerOpened");
    }

    @Override
    public void b(View drawerView) {
        Logger.debug(MainActivity.TAG, "onDrawerClosed");
    }

    @Override
    public void a(int newState) {
        Logger.debug(MainActivity.TAG, "onDrawerStateChanged:" + newState);
    }

    final MainActivity activity;
}
