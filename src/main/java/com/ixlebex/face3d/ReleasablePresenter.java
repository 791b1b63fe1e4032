/*
 * BasePresenter with no state; clear has nothing to cancel and does nothing.
 */
package com.ixlebex.face3d;

public class ReleasablePresenter implements BasePresenter {

    @Override
    public void clear() {
    }
}
