/*
 * Maps City objects to and from the `City` SQLite table for the DBFlow library. The overridden
 * ModelAdapter hooks cast the untyped model to City and pass it to typed helpers. Those helpers
 * bind fields into the INSERT, UPDATE and DELETE strings this class also returns, fill
 * ContentValues, or copy a cursor row back into the fields. The static Property columns are built
 * once when the class loads and are shared by getProperty, getAllColumnProperties and
 * primaryKeyCondition, which in turn backs exists. Placeholder positions in each binder must stay
 * in step with the column order in the matching SQL string.
 */
package com.ixlebex.face3d;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CityAdapter extends ModelAdapter {
    public static final Property<Integer> idColumn;
    public static final Property<Integer> provinceIdColumn;
    public static final Property<String> nameColumn;
    /**
     * Holds the three columns in table order, the same order the INSERT statement lists them; it
     * is filled by the static block below.
     */
    public static final IProperty[] allColumns;

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        // Each hook casts without a check, so any model that is not a City throws
        // ClassCastException here.
        bindDeleteArgs(databaseStatement, (City) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int i) {
        bindInsertArgs(databaseStatement, (City) model, i);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        putValues(contentValues, (City) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        bindUpdateArgs(databaseStatement, (City) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return hasRecord((City) model, databaseWrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return primaryKeyCondition((City) model);
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        readFromCursor(flowCursor, (City) model);
    }

    @Override
    public Object newInstance() {
        return createCity();
    }

    public CityAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<City> getModelClass() {
        return City.class;
    }

    public final String getTableName() {
        return "`City`";
    }

    public final City createCity() {
        return new City();
    }

    /**
     * Quotes the name with backticks when needed, so "name" and "`name`" resolve the same way. The
     * string hash selects a branch and an equals check confirms it, so another name with the same
     * hash still ends at index -1. An unknown name throws IllegalArgumentException rather than
     * returning null.
     */
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        int hashCode = columnName.hashCode();
        int index;
        if (hashCode != -1441983787) {
            if (hashCode != 2964037) {
                if (hashCode == 1695172982 && columnName.equals("`province_id`")) {
                    index = 1;
                } else {
                    index = -1;
                }
            } else if (columnName.equals("`id`")) {
                index = 0;
            } else {
                index = -1;
            }
        } else if (columnName.equals("`name`")) {
            index = 2;
        } else {
            index = -1;
        }
        switch (index) {
            case 0:
                return idColumn;
            case 1:
                return provinceIdColumn;
            case 2:
                return nameColumn;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    /**
     * Writes all three columns, the primary key included, under backtick-quoted keys; a null name
     * is still put, so the key is present with a NULL value.
     */
    public final void putValues(ContentValues contentValues, City city) {
        contentValues.put("`id`", Integer.valueOf(city.id));
        contentValues.put("`province_id`", Integer.valueOf(city.provinceId));
        String str = "`name`";
        if (city.name != null) {
            contentValues.put(str, city.name);
        } else {
            contentValues.put(str, (String) null);
        }
    }

    /**
     * i is an offset added to every index: with i = 0 the id, province id and name fill
     * placeholders 1, 2 and 3 of the INSERT string.
     */
    public final void bindInsertArgs(DatabaseStatement databaseStatement, City city, int i) {
        databaseStatement.bindLong(i + 1, (long) city.id);
        databaseStatement.bindLong(i + 2, (long) city.provinceId);
        databaseStatement.bindStringOrNull(i + 3, city.name);
    }

    /**
     * Slots 1 to 3 fill the SET list and slot 4 fills the WHERE clause; both take the model's
     * current id, so the row updated is the one whose id already equals the field.
     */
    public final void bindUpdateArgs(DatabaseStatement databaseStatement, City city) {
        databaseStatement.bindLong(1, (long) city.id);
        databaseStatement.bindLong(2, (long) city.provinceId);
        databaseStatement.bindStringOrNull(3, city.name);
        databaseStatement.bindLong(4, (long) city.id);
    }

    public final void bindDeleteArgs(DatabaseStatement databaseStatement, City city) {
        databaseStatement.bindLong(1, (long) city.id);
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `City`(`id`,`province_id`,`name`) VALUES (?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `City` SET `id`=?,`province_id`=?,`name`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `City` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `City`(`id` INTEGER, `province_id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
    }

    /**
     * Columns are read by their unquoted names; a null or absent column sets the field to the
     * cursor's default value instead of failing.
     */
    public final void readFromCursor(FlowCursor flowCursor, City city) {
        city.id = flowCursor.getIntOrDefault("id");
        city.provinceId = flowCursor.getIntOrDefault("province_id");
        city.name = flowCursor.getStringOrDefault("name");
    }

    /**
     * Counts rows matching the id condition; there is no guard on the id value, so an id of 0 is
     * looked up like any other.
     */
    public final boolean hasRecord(City city, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(City.class).where(primaryKeyCondition(city)).hasData(databaseWrapper);
    }

    /**
     * Builds a single-term condition, id equals the model's id, which serves both the existence
     * check and DBFlow's primary-key lookups.
     */
    public final OperatorGroup primaryKeyCondition(City city) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(Integer.valueOf(city.id)));
        return clause;
    }

    static {
        // One local is reused for each Property; the order of creation here fixes the order in
        // allColumns.
        Property propertyIdColumn = new Property(City.class, "id");
        idColumn = propertyIdColumn;
        propertyIdColumn = new Property(City.class, "province_id");
        provinceIdColumn = propertyIdColumn;
        propertyIdColumn = new Property(City.class, "name");
        nameColumn = propertyIdColumn;
        allColumns = new IProperty[]{idColumn, provinceIdColumn, nameColumn};
    }
}
