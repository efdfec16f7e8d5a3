/*
 * Cancel listener for the download progress dialog. Cancelling the dialog calls cancel(true) on
 * the DownloadTask this listener was built with.
 */
package com.quasadex.mapwalker;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
	
	final protected DownloadUpdateListener parent;
	final protected DownloadTask task;
	
	DownloadCancelListener(DownloadUpdateListener parent, DownloadTask task) {
		this.parent = parent;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}

}
