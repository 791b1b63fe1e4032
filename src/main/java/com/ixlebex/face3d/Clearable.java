package com.ixlebex.face3d;

/**
 * Another name for BasePresenter.
 */
public interface Clearable extends BasePresenter {
}
