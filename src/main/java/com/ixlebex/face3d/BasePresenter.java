package com.ixlebex.face3d;

/**
 * Presenters are built by reflection from a public constructor taking their view interface.
 * clear() runs when the screen is destroyed and cancels the presenter's pending work.
 */
public interface BasePresenter {

    void clear();
}
