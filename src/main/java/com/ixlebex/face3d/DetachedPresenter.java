/*
 * Presenter with no behaviour: the constructor ignores the StubView it receives and clear has
 * nothing to release.
 */
package com.ixlebex.face3d;

public class DetachedPresenter implements BasePresenter {

    public DetachedPresenter(StubView view){
    }

    @Override
    public void clear() {

    }
}
