/*
 * Supplies integer axis values by index along with their count.
 */
package com.ixlebex.face3d;

//设置坐标轴刻度内容
public interface ValueProvider {
    int getItemValue(int index);
    int getCount();
}
