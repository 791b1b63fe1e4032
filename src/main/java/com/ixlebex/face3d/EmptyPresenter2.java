/*
 * Presenter that keeps its view and does nothing when cleared.
 */
package com.ixlebex.face3d;

public class EmptyPresenter2 implements BasePresenter{

    private EmptyView2 mView;


    public EmptyPresenter2(EmptyView2 view) {
        mView = view;

    }

    @Override
    public void clear() {

    }
}
