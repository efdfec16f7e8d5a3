/*
 * Runnable that takes WalkerService out of the foreground, removing its notification, and clears
 * notifyEnabled.
 */
package com.quasadex.mapwalker;

class ForegroundStopper implements Runnable {

    ForegroundStopper(WalkerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopForeground(true);
        service.notifyEnabled = false;
    }

    final WalkerService service;
}
