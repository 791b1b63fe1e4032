/*
 * Shows a single list that steps through four levels of a district hierarchy, replacing its rows
 * each time one is tapped. mLevel records which list is shown, and the chosen province, city and
 * county are kept in fields for the title and the final report. Each tap asks the repository for
 * the next level by the chosen entry's id and passes the names to showLevel. showLevel either
 * displays them or ends the choice.
 */
package com.ixlebex.face3d;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists provinces, then the cities of the one tapped, then counties, then streets, from the
 * DistrictRepository. The choice is reported once a street is tapped, or earlier when the next
 * level has no entries; the listener dismisses the dialog.
 */
public class DistrictPickerDialog extends Dialog {

    private final ListRepository mRepository = new DistrictRepository();
    private DistrictSelectListener mSelectListener;
    private final TextView mTitleTv;
    private final ArrayAdapter<String> mAdapter;
    /**
     * 0 is provinces, 1 cities, 2 counties, 3 streets; it changes only once the next level's names
     * are shown, so it indexes the list currently on screen.
     */
    private int mLevel;
    private List<Province> mProvinces;
    private List<City> mCities;
    private List<County> mCounties;
    private List<Street> mStreets;
    private Province mProvince;
    private City mCity;
    private County mCounty;

    public DistrictPickerDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        mTitleTv = new TextView(activity);
        mTitleTv.setPadding(padding, padding, padding, padding);
        mTitleTv.setText("请选择地区");
        root.addView(mTitleTv);
        ListView listView = new ListView(activity);
        mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
            }
        });
        root.addView(listView);
        setContentView(root);

        // Loading starts in the constructor, and with DistrictRepository the callback runs before
        // the constructor returns, so the province list is already filled when the dialog is first
        // shown.
        mRepository.fetchProvinceList(new ListRepository.ResultCallback<Province>() {
            @Override
            public void onResult(List<Province> data) {
                mProvinces = data;
                List<String> names = new ArrayList<>();
                for (Province province : data) {
                    names.add(province.name);
                }
                showLevel(0, names);
            }
        });
    }

    public void setSelectListener(DistrictSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    /**
     * position indexes the list saved by the last showLevel, which matches the rows because both
     * come from the same data in the same order.
     */
    private void onItemSelected(int position) {
        if (mLevel == 0) {
            mProvince = mProvinces.get(position);
            mRepository.fetchCityList(mProvince.id, new ListRepository.ResultCallback<City>() {
                @Override
                public void onResult(List<City> data) {
                    mCities = data;
                    List<String> names = new ArrayList<>();
                    for (City city : data) {
                        names.add(city.name);
                    }
                    showLevel(1, names);
                }
            });
        } else if (mLevel == 1) {
            mCity = mCities.get(position);
            mRepository.fetchCountyList(mCity.id, new ListRepository.ResultCallback<County>() {
                @Override
                public void onResult(List<County> data) {
                    mCounties = data;
                    List<String> names = new ArrayList<>();
                    for (County county : data) {
                        names.add(county.name);
                    }
                    showLevel(2, names);
                }
            });
        } else if (mLevel == 2) {
            mCounty = mCounties.get(position);
            mRepository.fetchStreetList(mCounty.id, new ListRepository.ResultCallback<Street>() {
                @Override
                public void onResult(List<Street> data) {
                    mStreets = data;
                    List<String> names = new ArrayList<>();
                    for (Street street : data) {
                        names.add(street.name);
                    }
                    showLevel(3, names);
                }
            });
        } else {
            // At level 3 a tap ends the choice with the street itself; the dialog stays open
            // unless the listener dismisses it.
            report(mStreets.get(position));
        }
    }

    /**
     * Shows the names of a level under the names chosen so far; an empty level ends the choice.
     */
    private void showLevel(int level, List<String> names) {
        // An empty province list is still shown as an empty list. An empty lower level reports at
        // once with the levels below it null; for example, a province without cities reports that
        // province alone.
        if (names.isEmpty() && level > 0) {
            report(null);
            return;
        }
        mLevel = level;
        // The title names the path chosen so far: while counties are shown, for example, it reads
        // the province and city names run together.
        if (level > 0) {
            mTitleTv.setText((mProvince == null ? "" : mProvince.name) + (mCity == null ? "" : mCity.name)
                    + (mCounty == null ? "" : mCounty.name));
        }
        // Clearing first makes the new level's names replace the previous rows rather than add to
        // them.
        mAdapter.clear();
        mAdapter.addAll(names);
    }

    private void report(Street street) {
        // Without a listener the choice is dropped.
        if (mSelectListener != null) {
            mSelectListener.onDistrictSelected(mProvince, mCity, mCounty, street);
        }
    }
}
