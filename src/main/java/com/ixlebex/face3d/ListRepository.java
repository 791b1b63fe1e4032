/*
 * Loads address levels from province down to street. Each fetch takes the code of the chosen
 * parent and hands the whole list to ResultCallback.onResult.
 */
package com.ixlebex.face3d;

import java.util.List;

/**
 * fetch province, city, county and street data
 */

public interface ListRepository {

    void fetchProvinceList(ResultCallback<Province> callback);

    void fetchCityList(int provinceCode, ResultCallback<City> callback);

    void fetchCountyList(int cityCode, ResultCallback<County> callback);

    void fetchStreetList(int areaCode, ResultCallback<Street> callback);

    interface ResultCallback<T> {
        void onResult(List<T> data);
    }
}
