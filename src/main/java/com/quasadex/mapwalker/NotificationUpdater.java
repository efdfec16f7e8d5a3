/*
 * Runnable that sets new content text on WalkerService's shared notification builder and reposts
 * it under id 1234, the id ForegroundStarter gives to startForeground, so the foreground
 * notification's text changes in place.
 */
package com.quasadex.mapwalker;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

class NotificationUpdater implements Runnable {

    NotificationUpdater(WalkerService service, String text) {
        this.service = service;
        this.text = text;
    }

    @Override
    public void run() {
        Notification notification;

        // The text is set on the shared builder, so notifications built from it later also carry
        // this text.
        service.notificationBuilder.setContentText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = service.notificationBuilder.setPriority(Notification.PRIORITY_HIGH).build();
        } else {
            //noinspection deprecation
            notification = service.notificationBuilder.getNotification();
        }
        if (notification != null) {
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(1234, notification);
        }
    }

    final WalkerService service;
    final String text;
}
