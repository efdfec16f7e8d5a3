/*
 * Shows the ListPopupWindow again whenever the observed adapter reports changed data, so the popup
 * shows the new items. The window is held weakly, and the call is skipped once it has been
 * collected.
 */
package com.quasadex.mapwalker;

import android.database.DataSetObserver;
import android.widget.ListPopupWindow;

import com.quasadex.mapwalker.net.Logger;

import java.lang.ref.WeakReference;

class PopupObserver extends DataSetObserver {

    private final WeakReference<ListPopupWindow> windowRef;

    PopupObserver(ListPopupWindow window) {
        windowRef = new WeakReference<>(window);
    }

    @Override
    public void onChanged() {
        Logger.debug(MainActivity.TAG, "PopupDataSetObserver onChanged");
        // check validity
        ListPopupWindow window = windowRef.get();
        if (window != null) {
            window.show();
        }
    }
}
