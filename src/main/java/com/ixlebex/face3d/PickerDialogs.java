package com.ixlebex.face3d;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;

import com.ixlebex.face3d.common.widget.timePicker.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows the date and option pickers of the profile screen.
 */
public class PickerDialogs {

    /**
     * Starts at today's date and reports the chosen date as "year-month-day" without padding,
     * e.g. "1990-3-7". YEAR_MONTH_DAY is the only type.
     */
    public static void showTimePicker(Activity activity, TimePickerView.Type type, final TimeSelectListener listener) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                listener.onTimeSelected(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Lists the options; a tap reports the row view and its position and closes the dialog.
     */
    public static void showOptionPicker(Activity activity, ArrayList<String> options, final OptionSelectListener listener) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, options));
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(listView).create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onOptionSelected(view, position);
            }
        });
        dialog.show();
    }

    public interface TimeSelectListener {
        void onTimeSelected(String time);
    }

    public interface OptionSelectListener {
        void onOptionSelected(View textView, int position);
    }
}
