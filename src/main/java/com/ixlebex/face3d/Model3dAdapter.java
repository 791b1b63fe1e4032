/*
 * Maps Model3d objects to and from the `Model3d` table for DBFlow. The overridden ModelAdapter
 * hooks cast the untyped model and call typed helpers. These bind the seven fields into the
 * INSERT, UPDATE and DELETE strings returned here, fill ContentValues, or read a cursor row back.
 * The loadStatus field is stored in a column named `loadStatu` everywhere: in the SQL strings,
 * ContentValues, the cursor read and the Property. Placeholder numbers in the binders must follow
 * the column order of the SQL strings.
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

public final class Model3dAdapter extends ModelAdapter {
    public static final Property<Integer> idColumn;
    public static final Property<String> nameColumn;
    public static final Property<String> modelUrlColumn;
    public static final Property<Integer> isDefaultColumn;
    public static final Property<String> thumbnailColumn;
    public static final Property<Integer> loadStatusColumn;
    public static final Property<Integer> useTimeColumn;
    /**
     * Holds all seven columns in the same order as the INSERT and UPDATE column lists; the static
     * block fills it.
     */
    public static final IProperty[] allColumns;

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        // Each cast is unchecked, so a model of another class throws ClassCastException.
        bindDeleteArgs(databaseStatement, (Model3d) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int i) {
        bindInsertArgs(databaseStatement, (Model3d) model, i);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        putValues(contentValues, (Model3d) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        bindUpdateArgs(databaseStatement, (Model3d) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return hasRecord((Model3d) model, databaseWrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return primaryKeyCondition((Model3d) model);
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        readFromCursor(flowCursor, (Model3d) model);
    }

    @Override
    public Object newInstance() {
        return createModel3d();
    }

    public Model3dAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<Model3d> getModelClass() {
        return Model3d.class;
    }

    public final String getTableName() {
        return "`Model3d`";
    }

    public final Model3d createModel3d() {
        return new Model3d();
    }

    /**
     * After quoting the name, a plain string switch picks the column. The loadStatus column
     * matches only "loadStatu" or "`loadStatu`", and any other name throws
     * IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return idColumn;
            case "`name`":
                return nameColumn;
            case "`modelUrl`":
                return modelUrlColumn;
            case "`isDefault`":
                return isDefaultColumn;
            case "`thumbnail`":
                return thumbnailColumn;
            case "`loadStatu`":
                return loadStatusColumn;
            case "`useTime`":
                return useTimeColumn;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    /**
     * Writes all seven columns, the id included; each null string is put as an explicit NULL, so
     * every key is present.
     */
    public final void putValues(ContentValues contentValues, Model3d model3d) {
        contentValues.put("`id`", Integer.valueOf(model3d.id));
        String str = "`name`";
        if (model3d.name != null) {
            contentValues.put(str, model3d.name);
        } else {
            contentValues.put(str, (String) null);
        }
        String str2 = "`modelUrl`";
        if (model3d.modelUrl != null) {
            contentValues.put(str2, model3d.modelUrl);
        } else {
            contentValues.put(str2, (String) null);
        }
        contentValues.put("`isDefault`", Integer.valueOf(model3d.isDefault));
        str2 = "`thumbnail`";
        if (model3d.thumbnail != null) {
            contentValues.put(str2, model3d.thumbnail);
        } else {
            contentValues.put(str2, (String) null);
        }
        contentValues.put("`loadStatu`", Integer.valueOf(model3d.loadStatus));
        contentValues.put("`useTime`", Integer.valueOf(model3d.useTime));
    }

    /**
     * i offsets every slot: with i = 0 the fields fill placeholders 1 to 7 in the INSERT's column
     * order, id first and useTime last.
     */
    public final void bindInsertArgs(DatabaseStatement databaseStatement, Model3d model3d, int i) {
        databaseStatement.bindLong(i + 1, (long) model3d.id);
        databaseStatement.bindStringOrNull(i + 2, model3d.name);
        databaseStatement.bindStringOrNull(i + 3, model3d.modelUrl);
        databaseStatement.bindLong(i + 4, (long) model3d.isDefault);
        databaseStatement.bindStringOrNull(i + 5, model3d.thumbnail);
        databaseStatement.bindLong(i + 6, (long) model3d.loadStatus);
        databaseStatement.bindLong(i + 7, (long) model3d.useTime);
    }

    /**
     * Slots 1 to 7 fill the SET list and slot 8 is the WHERE id. Both use the same field, so the
     * update targets the row whose id already equals the model's id.
     */
    public final void bindUpdateArgs(DatabaseStatement databaseStatement, Model3d model3d) {
        databaseStatement.bindLong(1, (long) model3d.id);
        databaseStatement.bindStringOrNull(2, model3d.name);
        databaseStatement.bindStringOrNull(3, model3d.modelUrl);
        databaseStatement.bindLong(4, (long) model3d.isDefault);
        databaseStatement.bindStringOrNull(5, model3d.thumbnail);
        databaseStatement.bindLong(6, (long) model3d.loadStatus);
        databaseStatement.bindLong(7, (long) model3d.useTime);
        databaseStatement.bindLong(8, (long) model3d.id);
    }

    public final void bindDeleteArgs(DatabaseStatement databaseStatement, Model3d model3d) {
        databaseStatement.bindLong(1, (long) model3d.id);
    }

    /**
     * The column order here sets the slot order in bindInsertArgs; a column added or moved must be
     * changed in both places.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Model3d`(`id`,`name`,`modelUrl`,`isDefault`,`thumbnail`,`loadStatu`,`useTime`) VALUES (?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `Model3d` SET `id`=?,`name`=?,`modelUrl`=?,`isDefault`=?,`thumbnail`=?,`loadStatu`=?,`useTime`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Model3d` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        // Integer-typed fields are stored as INTEGER and strings as TEXT, with `id` as the
        // table-level primary key.
        return "CREATE TABLE IF NOT EXISTS `Model3d`(`id` INTEGER, `name` TEXT, `modelUrl` TEXT, `isDefault` INTEGER, `thumbnail` TEXT, `loadStatu` INTEGER, `useTime` INTEGER, PRIMARY KEY(`id`))";
    }

    /**
     * Each column is read by its unquoted name; a null or absent column gives the cursor's
     * default.
     */
    public final void readFromCursor(FlowCursor flowCursor, Model3d model3d) {
        model3d.id = flowCursor.getIntOrDefault("id");
        model3d.name = flowCursor.getStringOrDefault("name");
        model3d.modelUrl = flowCursor.getStringOrDefault("modelUrl");
        model3d.isDefault = flowCursor.getIntOrDefault("isDefault");
        model3d.thumbnail = flowCursor.getStringOrDefault("thumbnail");
        model3d.loadStatus = flowCursor.getIntOrDefault("loadStatu");
        model3d.useTime = flowCursor.getIntOrDefault("useTime");
    }

    /**
     * Counts rows matching the id condition; an id of 0 is queried like any other.
     */
    public final boolean hasRecord(Model3d model3d, DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(Model3d.class).where(primaryKeyCondition(model3d)).hasData(databaseWrapper);
    }

    /**
     * One term, id equals the model's id, shared by hasRecord and DBFlow's key-based operations.
     */
    public final OperatorGroup primaryKeyCondition(Model3d model3d) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(Integer.valueOf(model3d.id)));
        return clause;
    }

    static {
        // A single local is reused for each Property; creation order sets the order of allColumns.
        Property propertyIdColumn = new Property(Model3d.class, "id");
        idColumn = propertyIdColumn;
        propertyIdColumn = new Property(Model3d.class, "name");
        nameColumn = propertyIdColumn;
        propertyIdColumn = new Property(Model3d.class, "modelUrl");
        modelUrlColumn = propertyIdColumn;
        propertyIdColumn = new Property(Model3d.class, "isDefault");
        isDefaultColumn = propertyIdColumn;
        propertyIdColumn = new Property(Model3d.class, "thumbnail");
        thumbnailColumn = propertyIdColumn;
        propertyIdColumn = new Property(Model3d.class, "loadStatu");
        loadStatusColumn = propertyIdColumn;
        propertyIdColumn = new Property(Model3d.class, "useTime");
        useTimeColumn = propertyIdColumn;
        allColumns = new IProperty[]{idColumn, nameColumn, modelUrlColumn, isDefaultColumn, thumbnailColumn, loadStatusColumn, useTimeColumn};
    }
}
