package com.quasadex.mapwalker;

/**
 * Posted by InstantShowAdListener.onInterstitialDismissed. It destroys that listener's ad, on the handler's thread.
 */
class InstantShowRunnable implements Runnable {
	final InstantShowAdListener host;
	
	InstantShowRunnable(InstantShowAdListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.ad.destroy();
	}
	
}
