/*
 * Serves the four district levels as DBFlow queries filtered by parent id, and each query hands
 * its list to the callback before returning. Only the province fetch seeds the tables, so it must
 * run before the others, as the picker does. Seeding reads the whole asset into one string and
 * walks the JSON tree depth-first, saving each node with its parent's id.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The district picker's data, from the Province, City, County and Street tables. The first fetch
 * that finds them empty fills them from assets/district.json: provinces, each with its
 * "children" (cities, then counties, then streets).
 */
public class DistrictRepository implements ListRepository {

    @Override
    public void fetchProvinceList(ResultCallback<Province> callback) {
        loadIfEmpty();
        callback.onResult(SQLite.select().from(Province.class).queryList());
    }

    @Override
    public void fetchCityList(int provinceCode, ResultCallback<City> callback) {
        callback.onResult(SQLite.select().from(City.class).where(CityAdapter.provinceIdColumn.eq(provinceCode)).queryList());
    }

    @Override
    public void fetchCountyList(int cityCode, ResultCallback<County> callback) {
        callback.onResult(SQLite.select().from(County.class).where(CountyAdapter.cityIdColumn.eq(cityCode)).queryList());
    }

    @Override
    public void fetchStreetList(int areaCode, ResultCallback<Street> callback) {
        callback.onResult(SQLite.select().from(Street.class).where(StreetAdapter.county_id.eq(areaCode)).queryList());
    }

    /**
     * Static and synchronized, so two pickers in one process cannot both find the table empty and
     * import twice.
     */
    private static synchronized void loadIfEmpty() {
        // Any province row means the tables are taken as seeded; the lower levels are not checked.
        if (SQLite.selectCountOf().from(Province.class).hasData(FlowManager.getWritableDatabaseForTable(Province.class))) {
            return;
        }
        try {
            InputStream in = FlowManager.getContext().getAssets().open("district.json");
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as one token.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            save(new JSONArray(json), 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * level 0 is a province, 1 a city, 2 a county, 3 a street; parentId is the id of the level
     * above.
     */
    private static void save(JSONArray items, int level, int parentId) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            int id = item.getInt("id");
            String name = item.getString("name");
            if (level == 0) {
                Province province = new Province();
                province.id = id;
                province.name = name;
                province.save();
            } else if (level == 1) {
                City city = new City();
                city.id = id;
                city.provinceId = parentId;
                city.name = name;
                city.save();
            } else if (level == 2) {
                County county = new County();
                county.id = id;
                county.cityId = parentId;
                county.name = name;
                county.save();
            } else {
                Street street = new Street();
                street.id = id;
                street.countyId = parentId;
                street.name = name;
                street.save();
            }
            // Recursion passes this node's id to its children as their parent: a province with id
            // 11 saves its cities with provinceId 11, and their counties take each city's id. Any
            // level deeper than 2 is saved as a street.
            if (item.has("children")) {
                save(item.getJSONArray("children"), level + 1, id);
            }
        }
    }
}
