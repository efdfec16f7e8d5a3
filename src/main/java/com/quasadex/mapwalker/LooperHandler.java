/*
 * Handler bound to a given Looper that forwards each message to WalkerService.handleMessage, so
 * that work runs on the looper's thread.
 */
package com.quasadex.mapwalker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LooperHandler extends Handler {
	final WalkerService service;
	
	public LooperHandler(final WalkerService service, Looper looper) {
		super(looper);
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		service.handleMessage(msg);
	}
}
