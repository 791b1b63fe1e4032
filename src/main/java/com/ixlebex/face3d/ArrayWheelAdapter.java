/*
 * Serves a list's elements to a wheel picker by position, returning an empty string for
 * out-of-range positions so the wheel can ask past either end without an exception.
 */
package com.ixlebex.face3d;

import cn.caltelio.lib.widget.wheel.WheelAdapter;
import java.util.ArrayList;

public class ArrayWheelAdapter<T> implements WheelAdapter {
    private ArrayList<T> list;
    private int length;

    public ArrayWheelAdapter(ArrayList<T> list) {
        this(list, 4);
    }

    public ArrayWheelAdapter(ArrayList<T> list, int length) {
        this.list = list;
        this.length = length;
    }

    @Override
    public Object getItem(int index) {
        // For example index -1 or list.size() both give "".
        if (index < 0 || index >= this.list.size()) {
            return "";
        }
        return this.list.get(index);
    }

    @Override
    public int getItemsCount() {
        return this.list.size();
    }

    @Override
    public int indexOf(Object object) {
        return this.list.indexOf(object);
    }
}
