// Stand-in for the joystick library's move listener (short name c).
package io.github.controlwear.virtual.joystick.android;

public interface c {

    /** The stick moved: angle 0..359 (counter-clockwise from right), strength 0..100 (0 when released). */
    void a(int angle, int strength);
}
