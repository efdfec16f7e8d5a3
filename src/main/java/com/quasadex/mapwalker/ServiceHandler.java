/*
 * Handler built with the no-argument constructor, so it uses the looper of the thread that creates
 * it; it forwards each message to WalkerService.handleUiMessage.
 */
package com.quasadex.mapwalker;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler {
	final WalkerService service;
	
	ServiceHandler(final WalkerService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		service.handleUiMessage(msg);
	}
}
