/*
 * Turns joystick moves into WalkerService's bearing and speed, and starts or cancels message 3 on
 * the service's worker handler.
 */
package com.quasadex.mapwalker;

import com.quasadex.mapwalker.net.Logger;

import io.github.controlwear.virtual.joystick.android.JoystickView;

/* object for joystick events */
class JoystickListener implements JoystickView.OnMoveListener {

    JoystickListener(WalkerService service) {
        this.service = service;
    }

    @Override
    public void onMove(int angle, int strength) {
        Logger.debug(WalkerService.TAG, "angle: " + angle + " strength:" + strength);

        // stop servicing if user stopped joystick
        if (strength == 0) {
            // Zero strength means the stick was released: bearing and speed are reset to 0.
            service.workerHandler.removeMessages(3);
            service.bearing = 0;
            service.speed = 0;
            return;
        }

        // Only a move that arrives while speed is 0 posts message 3; later moves just update the
        // values.
        boolean isStarting = service.speed == 0 && strength != 0;
        service.bearing = angle;
        service.speed = strength;
        // restart joystick servicing if we're starting
        if (isStarting)
            service.workerHandler.sendEmptyMessage(3);
    }

    final WalkerService service;
}
