package com.ixlebex.face3d.common.widget.timePicker;

/**
 * Time picker settings; PickerDialogs shows the picker itself.
 */
public class TimePickerView {

    /**
     * The fields a time picker asks for.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }
}
