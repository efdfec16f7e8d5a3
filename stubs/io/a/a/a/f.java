// Stand-in for the Fabric entry point (short name f): kits are not started.
package io.a.a.a;

import android.content.Context;
import android.util.Log;

public class f {

    public static void a(Context context, Object... kits) {
        Log.i("FabricStub", "start with " + kits.length + " kit(s)");
    }
}
