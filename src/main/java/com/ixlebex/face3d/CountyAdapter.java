/*
 * Maps County objects to and from the `County` SQLite table for DBFlow. Each overridden
 * ModelAdapter hook casts the untyped model to County and calls a typed helper. The helpers bind
 * fields into the INSERT, UPDATE and DELETE strings returned here, fill ContentValues, or load a
 * cursor row into the fields. The static Property columns are created once at class load and
 * shared by getProperty, getAllColumnProperties and primaryKeyCondition, which also drives exists.
 * The binders' placeholder numbering must match the column order in the SQL strings.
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

public final class CountyAdapter extends ModelAdapter {
    public static final Property<Integer> idColumn;
    public static final Property<Integer> cityIdColumn;
    public static final Property<String> nameColumn;
    /**
     * Lists id, city id and name in the same order as the INSERT columns; the static block fills
     * it.
     */
    public static final IProperty[] allColumns;

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        // The cast is unchecked, so passing a model of another class throws ClassCastException.
        bindDeleteArgs(databaseStatement, (County) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int i) {
        bindInsertArgs(databaseStatement, (County) model, i);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        putValues(contentValues, (County) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        bindUpdateArgs(databaseStatement, (County) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return hasRecord((County) model, databaseWrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return primaryKeyCondition((County) model);
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        readFromCursor(flowCursor, (County) model);
    }

    @Override
    public Object newInstance() {
        return createCounty();
    }

    public CountyAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<County> getModelClass() {
        return County.class;
    }

    public final String getTableName() {
        return "`County`";
    }

    public final County createCounty() {
        return new County();
    }

    /**
     * The name is quoted with backticks first, so quoted and bare names match alike. A hash
     * comparison picks the branch and equals confirms it, so a colliding name still falls to -1.
     * Anything but id, city_id or name throws IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        int hashCode = columnName.hashCode();
        int index;
        if (hashCode != -1441983787) {
            if (hashCode != 2964037) {
                if (hashCode == 1156862513 && columnName.equals("`city_id`")) {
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
                return cityIdColumn;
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
     * All three columns go in, the key included; a null name is stored as an explicit NULL under
     * its key rather than being left out.
     */
    public final void putValues(ContentValues contentValues, County county) {
        contentValues.put("`id`", Integer.valueOf(county.id));
        contentValues.put("`city_id`", Integer.valueOf(county.cityId));
        String str = "`name`";
        if (county.name != null) {
            contentValues.put(str, county.name);
        } else {
            contentValues.put(str, (String) null);
        }
    }

    /**
     * The offset i shifts every slot: with i = 0 the id, city id and name fill placeholders 1 to 3
     * of the INSERT string.
     */
    public final void bindInsertArgs(DatabaseStatement databaseStatement, County county, int i) {
        databaseStatement.bindLong(1 + i, (long) county.id);
        databaseStatement.bindLong(2 + i, (long) county.cityId);
        databaseStatement.bindStringOrNull(i + 3, county.name);
    }

    /**
     * The fourth slot is the WHERE id; it takes the same field as slot 1, so the update targets
     * the row whose id already equals the model's id.
     */
    public final void bindUpdateArgs(DatabaseStatement databaseStatement, County county) {
        databaseStatement.bindLong(1, (long) county.id);
        databaseStatement.bindLong(2, (long) county.cityId);
        databaseStatement.bindStringOrNull(3, county.name);
        databaseStatement.bindLong(4, (long) county.id);
    }

    public final void bindDeleteArgs(DatabaseStatement databaseStatement, County county) {
        databaseStatement.bindLong(1, (long) county.id);
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `County`(`id`,`city_id`,`name`) VALUES (?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `County` SET `id`=?,`city_id`=?,`name`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `County` WHERE `id`=?";
    }

    /**
     * The table-level PRIMARY KEY on `id` is what primaryKeyCondition and the UPDATE and DELETE
     * strings match on.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `County`(`id` INTEGER, `city_id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
    }

    /**
     * Reads by unquoted column name; a null or missing column yields the cursor's default value.
     */
    public final void readFromCursor(FlowCursor flowCursor, County county) {
        county.id = flowCursor.getIntOrDefault("id");
        county.cityId = flowCursor.getIntOrDefault("city_id");
        county.name = flowCursor.getStringOrDefault("name");
    }

    /**
     * Runs a count query filtered by the id condition; any id, 0 included, is looked up.
     */
    public final boolean hasRecord(County county, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(County.class).where(primaryKeyCondition(county)).hasData(databaseWrapper);
    }

    /**
     * One condition, id equal to the model's id, shared by hasRecord and DBFlow's key-based
     * operations.
     */
    public final OperatorGroup primaryKeyCondition(County county) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(Integer.valueOf(county.id)));
        return clause;
    }

    static {
        // A single local is reused for each Property; creation order sets the order of allColumns.
        Property propertyIdColumn = new Property(County.class, "id");
        idColumn = propertyIdColumn;
        propertyIdColumn = new Property(County.class, "city_id");
        cityIdColumn = propertyIdColumn;
        propertyIdColumn = new Property(County.class, "name");
        nameColumn = propertyIdColumn;
        allColumns = new IProperty[]{idColumn, cityIdColumn, nameColumn};
    }
}
