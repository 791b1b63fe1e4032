/*
 * Presenter that ignores its view and does nothing when cleared.
 */
package com.ixlebex.face3d;

public class EmptyPresenter3 implements BasePresenter {

    public EmptyPresenter3(EmptyView3 view) {
    }


    @Override
    public void clear() {}
}
