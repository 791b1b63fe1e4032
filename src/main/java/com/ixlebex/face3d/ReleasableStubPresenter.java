/*
 * Stateless BasePresenter: the constructor takes no arguments and clear does nothing.
 */
package com.ixlebex.face3d;

public class ReleasableStubPresenter implements BasePresenter{

    public ReleasableStubPresenter() {

    }

    @Override
    public void clear() {
       
    }
}
