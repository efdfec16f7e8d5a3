/*
 * Runnable that puts WalkerService in the foreground using the service's notification builder,
 * built with high priority on API 16 and later.
 */
package com.quasadex.mapwalker;

import android.app.Notification;
import android.os.Build;

class ForegroundStarter implements Runnable {

    ForegroundStarter(WalkerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = service.notificationBuilder.setPriority(Notification.PRIORITY_HIGH).build();
        } else {
            //noinspection deprecation
            notification = service.notificationBuilder.getNotification();
        }

        if (notification != null) {
            // Id 1234 matches NotificationUpdater, whose posts then replace this notification.
            service.startForeground(1234, notification);
            service.notifyEnabled = true;
        }
    }

    final WalkerService service;
}
