// Stand-in for the support library's AppCompatActivity (short name u): a plain framework Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.ag;
import android.support.v7.widget.Toolbar;

public class u extends Activity {

    /** Installs the toolbar as this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Returns the fragment manager. */
    public ag f() {
        return new ag(getFragmentManager());
    }
}
