// Stand-in for the joystick library's JoystickView: a touch becomes angle and strength.
package io.github.controlwear.virtual.joystick.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws nothing, where the library view paints its border and button.
 */
public class JoystickView extends View {

    private OnMoveListener listener;

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            double dx = event.getX() - getWidth() / 2.0;
            double dy = getHeight() / 2.0 - event.getY(); // screen y points down
            int angle = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)));
            angle = (angle + 360) % 360;
            double radius = Math.min(getWidth(), getHeight()) / 2.0;
            double distance = Math.sqrt(dx * dx + dy * dy);
            int strength = distance == 0 ? 0 : (int) Math.min(100, distance / radius * 100);
            // Reports once per touch event, while the library repeats onMove every loop interval
            // as long as the stick is held.
            report(angle, strength);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            report(0, 0);
        }
        return true;
    }

    private void report(int angle, int strength) {
        if (listener != null) {
            listener.onMove(angle, strength);
        }
    }

    /** Told where the stick is. */
    public interface OnMoveListener {

        /** The stick moved: angle 0..359 (counter-clockwise from right), strength 0..100 (0 when released). */
        void onMove(int angle, int strength);
    }
}
