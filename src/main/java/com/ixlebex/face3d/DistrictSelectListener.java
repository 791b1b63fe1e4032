package com.ixlebex.face3d;

/**
 * Told the district chosen in a DistrictPickerDialog. Levels the data has none of are null.
 */
public interface DistrictSelectListener {
    void onDistrictSelected(Province province, City city, County county, Street street);
}
