/*
 * Receives the index of the item a LoopView settled on.
 */
package com.ixlebex.face3d;

/**
 * @Description <p>item选择监听器</p>
 *
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
