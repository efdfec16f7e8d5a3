// Stand-in for the support library's DrawerLayout listener (short name x).
package android.support.v4.widget;

import android.view.View;

public interface x {

    /** The drawer slid. */
    void a(View drawerView, float slideOffset);

    /** The drawer opened. */
    void a(View drawerView);

    /** The drawer closed. */
    void b(View drawerView);

    /** The drawer's state changed. */
    void a(int newState);
}
