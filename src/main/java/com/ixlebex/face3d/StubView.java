package com.ixlebex.face3d;

/**
 * Adds nothing to BaseView; DetachedPresenter accepts it in its constructor but never uses it.
 */
public interface StubView extends BaseView {
}
