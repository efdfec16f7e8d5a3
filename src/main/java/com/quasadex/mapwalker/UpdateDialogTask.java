/*
 * Runs on the activity's handler once settings arrive. It first reveals the source menu entry when
 * searchPending is set. It then compares the installed version with the response version. Only
 * when the installed one is older does it show an update dialog with a localized changelog and
 * Ignore and Update buttons.
 */
package com.quasadex.mapwalker;

import android.support.v7.app.AlertDialog.Builder;
import android.view.View;

import com.quasadex.mapwalker.api.app.SettingsResponse;

import java.util.Locale;

class UpdateDialogTask implements Runnable {
	
	final protected SettingsCallback parent;
	final protected SettingsResponse response;
	
	UpdateDialogTask(SettingsCallback parent, SettingsResponse response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void run() {
		if (parent.activity.isFinishing()) return;
		
		if (parent.activity.searchPending) {
			parent.activity.findViewById(R.id.menuPokeSource)
				.setVisibility(View.VISIBLE);
		}
		// The full default locale string, for example en_US, is looked up first, then the en
		// entry; if neither exists, the changelog stays empty.
		String lang = Locale.getDefault().toString();
		int cmp = parent.activity.compareVersions(
					parent.activity.parseVersion(parent.activity.versionName),
					parent.activity.parseVersion(response.version)
				);
		com.quasadex.mapwalker.net.Logger.debug(MainActivity.TAG, "version compare:"+cmp);
		// Only a negative comparison result shows the dialog. Otherwise no preference is written,
		// so the check runs again on the next settings response.
		if (cmp<0) {
            String changelog = "";
            if (response.changelog.containsKey(lang)) {
                changelog = response.changelog.get(lang);
            } else if (response.changelog.containsKey("en")) {
                changelog = response.changelog.get("en");
            }
            Builder b = new Builder(parent.activity);
            b.setTitle(String.format(parent.activity.getString(R.string.update_title), response.version));
            b.setMessage(changelog);
            b.setNegativeButton(parent.activity.getString(R.string.ignore), 
            		new IgnoreUpdateListener(this));
            b.setPositiveButton(parent.activity.getString(R.string.update), 
            		new DownloadUpdateListener(this));
            b.show();
		}
	}	

}
