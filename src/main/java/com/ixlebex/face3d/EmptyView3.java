/*
 * Marker view contract adding no methods beyond those BaseView declares.
 */
package com.ixlebex.face3d;

public interface EmptyView3 extends BaseView {}
