/*
 * Marker view interface that adds no methods to the base view.
 */
package com.ixlebex.face3d;

public interface EmptyView2 extends BaseView {
}
