/*
 * View contract that adds nothing to BaseView; EmptyPresenter takes it.
 */
package com.ixlebex.face3d;

public interface EmptyView extends BaseView{
}
