/*
 * View contract with no methods of its own beyond BaseView.
 */
package com.ixlebex.face3d;

public interface PlaceholderView extends BaseView {}
