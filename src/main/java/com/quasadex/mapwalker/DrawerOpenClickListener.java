/*
 * Click handler that opens the activity's navigation drawer from the start edge, which is the left
 * in left-to-right layouts.
 */
package com.quasadex.mapwalker;

import android.support.v4.view.GravityCompat;
import android.view.View;

class DrawerOpenClickListener implements View.OnClickListener {
	final MainActivity activity;

	DrawerOpenClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.drawerLayout.openDrawer(GravityCompat.START);
	}
}
