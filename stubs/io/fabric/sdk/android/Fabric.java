// Stand-in for the Fabric entry point: kits are not started.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.i("FabricStub", "start with " + kits.length + " kit(s)");
    }
}
