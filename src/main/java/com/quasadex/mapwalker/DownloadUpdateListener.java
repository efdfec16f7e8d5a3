/*
 * Positive-button handler of the update dialog, which picks one of two update paths from the
 * settings response. When downloadFromSite is set, it builds an APK address from the first listed
 * site (or a fixed fallback when the list is empty) and the response version. It then runs a
 * DownloadTask behind a cancellable, indeterminate progress dialog. Otherwise it opens the app's
 * store listing through a view intent.
 */
package com.quasadex.mapwalker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class DownloadUpdateListener implements DialogInterface.OnClickListener {
	
	final protected UpdateDialogTask parent;
	
	DownloadUpdateListener(UpdateDialogTask parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (parent.response.downloadFromSite) {
			// Example: site S and version 1.2 give S/MapWalker-1.2.apk; the format always puts its
			// own slash after whatever site string it gets.
			String downloadUrl = String.format("%s/MapWalker-%s.apk", parent.response.sites.size()>0?parent.response.sites.get(0).site:"http://updates.example/", parent.response.version);
			ProgressDialog progressDialog = new ProgressDialog(parent.parent.activity);
			progressDialog.setMessage(parent.parent.activity.getString(R.string.downloading));
			progressDialog.setIndeterminate(true);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(true);

			// execute this when the downloader must be fired
			DownloadTask downloadTask = new DownloadTask(parent.parent.activity, parent.parent.activity, downloadUrl, progressDialog);
			// Cancelling the progress dialog reaches this same task instance, which is the one
			// executed next.
			progressDialog.setOnCancelListener(new DownloadCancelListener(this, downloadTask));
			downloadTask.execute();
		} else {
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.quasadex.mapwalker"));
				parent.parent.activity.startActivity(marketIntent);
			} catch (Exception e) {
				Toast.makeText(parent.parent.activity, e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}

}
