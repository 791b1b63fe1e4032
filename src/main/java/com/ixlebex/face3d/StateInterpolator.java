/*
 * Applies the ease-in, ease-out or ease-in-out curve for state 0, 1 or 2, and returns 1 for any
 * other state; the state field is static, so all instances share it.
 */
package com.ixlebex.face3d;

public abstract class StateInterpolator {

    private static int currentState;

    protected abstract float easeIn(float input);
    protected abstract float easeOut(float input);
    protected abstract float easeInOut(float input);

    public float interpolate(float progress) {
        if (currentState == 0) {
            return easeIn(progress);
        } else if (currentState == 1) {
            return easeOut(progress);
        } else if (currentState == 2) {
            return easeInOut(progress);
        } else {
            return 1;
        }
    }

    public int getState() {
        return currentState;
    }

    public void setState(int state) {
        currentState = state;
    }
}
