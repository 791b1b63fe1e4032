/*
 * Presenter that keeps its view reference but does no work, even when cleared.
 */
package com.ixlebex.face3d;

public class PlaceholderPresenter implements BasePresenter {
    private PlaceholderView mView;

    public PlaceholderPresenter(PlaceholderView view) {
        mView = view;
    }

    @Override
    public void clear() {
    }
}
