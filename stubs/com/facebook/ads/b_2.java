// Stand-in for the Audience Network AdChoices view (short name b): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class b_2 extends View {

    public b_2(Context context, w ad, boolean option) {
        super(context);
    }
}
