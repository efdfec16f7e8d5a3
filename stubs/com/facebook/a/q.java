// Stand-in for the Facebook app-events logger (short name q): nothing to log.
package com.facebook.a;

import android.app.Application;

public class q {

    public static void a(Application application) {
    }
}
