/*
 * Presenter with no behaviour: it ignores its view, and clear does nothing.
 */
package com.ixlebex.face3d;

public class EmptyPresenter implements Clearable {
    public EmptyPresenter(EmptyView view) {
    }

    @Override
    public void clear() {

    }
}
