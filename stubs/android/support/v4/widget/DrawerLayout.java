// Stand-in for the support library's DrawerLayout: the start drawer is shown (open) or gone (closed).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = drawer(Gravity.START);
        if (drawer != null) {
            drawer.setVisibility(View.GONE);
        }
    }

    /** Sets the drawer listener. */
    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** Opens the drawer at the given edge. */
    public void openDrawer(int gravity) {
        View drawer = drawer(gravity);
        if (drawer != null && drawer.getVisibility() != View.VISIBLE) {
            drawer.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onDrawerOpened(drawer);
            }
        }
    }

    /** Closes the drawer at the given edge. */
    public void closeDrawer(int gravity) {
        View drawer = drawer(gravity);
        if (drawer != null && drawer.getVisibility() == View.VISIBLE) {
            drawer.setVisibility(View.GONE);
            if (listener != null) {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    /** Tells whether the drawer at the given edge is open. */
    public boolean isDrawerOpen(int gravity) {
        View drawer = drawer(gravity);
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    /** The child laid against the given edge (left or right, after resolving start/end), or null. */
    private View drawer(int gravity) {
        int direction = getLayoutDirection();
        int edge = Gravity.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
            if (childGravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    && (Gravity.getAbsoluteGravity(childGravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK) == edge) {
                return child;
            }
        }
        return null;
    }

    /** Told when the drawer moves, opens, closes or changes state. */
    public interface DrawerListener {

        /** The drawer slid. */
        void onDrawerSlide(View drawerView, float slideOffset);

        /** The drawer opened. */
        void onDrawerOpened(View drawerView);

        /** The drawer closed. */
        void onDrawerClosed(View drawerView);

        /** The drawer's state changed. */
        void onDrawerStateChanged(int newState);
    }
}
