// Stand-in for the Facebook SDK initialiser (short name r): nothing to initialise.
package com.facebook;

import android.content.Context;

public class r {

    public static void a(Context context) {
    }
}
