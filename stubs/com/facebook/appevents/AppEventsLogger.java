// Stand-in for the Facebook app-events logger: nothing to log.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
