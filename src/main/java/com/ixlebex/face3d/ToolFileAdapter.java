package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Maps ModelFile to the `ToolFile` table. The column order id, toolId, fileName must stay the same
 * in allColumns, in every SQL string and in the bind indexes.
 */
public final class ToolFileAdapter
        extends
        com.raizlabs.android.dbflow.structure.ModelAdapter<com.ixlebex.face3d.ModelFile> {
    public ToolFileAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * The type we load into the adapter
     */
    @Override
    public final Class<ModelFile> getModelClass() {
        return com.ixlebex.face3d.ModelFile.class;
    }

    /**
     * The table name in the DB
     */
    @Override
    public final String getTableName() {
        return "`ToolFile`";
    }

    /**
     * Creates a new instance
     */
    @Override
    public final com.ixlebex.face3d.ModelFile newInstance() {
        return new com.ixlebex.face3d.ModelFile();
    }

    @Override
    public final Property getProperty(String quoted0) {
        // The name is quoted first, so both "id" and "`id`" resolve. Any name other than the three
        // columns throws IllegalArgumentException.
        final String quoted = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(quoted0);
        switch (quoted) {
            case "`id`": {
                return idProperty;
            }
            case "`toolId`": {
                return toolIdProperty;
            }
            case "`fileName`": {
                return fileNameProperty;
            }
            default: {
                throw new java.lang.IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Set a field from the specified value into the model
     */
    @Override
    public final void updateAutoIncrement(com.ixlebex.face3d.ModelFile model, java.lang.Number id) {
        // The generated key arrives as a Number after an insert. intValue keeps only the int part
        // of a larger value.
        model.id = id.intValue();
    }

    /**
     * Returns the auto-incrementing id of the model
     */
    @Override
    public final Number getAutoIncrementingId(com.ixlebex.face3d.ModelFile model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * @return Returns All of the columns that have a static Property in this object.
     * This allows retrieval of a {@link com.raizlabs.android.dbflow.sql.language.property.Property} that may be dynamically inaccessible at compile-time otherwise.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    /**
     * Binds the field names and values to the {@link android.content.ContentValues} without the auto-incrementing primary key value.
     *
     * @param content The ContentValues to bind to.
     * @param model   The model to bind from.
     */
    @Override
    public final void bindToInsertValues(android.content.ContentValues content,
                                         com.ixlebex.face3d.ModelFile model) {
        // The toolId column is filled from model.version. loadFromCursor reads it back into
        // version, so both sides must change together.
        content.put("`toolId`", java.lang.Integer.valueOf(model.version));
        content.put("`fileName`", model.fileName != null ? model.fileName : null);
    }

    /**
     * Binds the id and all other field values to the {@link android.content.ContentValues}
     *
     * @param content The ContentValues to bind to.
     * @param model   The model to bind from.
     */
    @Override
    public final void bindToContentValues(android.content.ContentValues content,
                                          com.ixlebex.face3d.ModelFile model) {
        content.put("`id`", java.lang.Integer.valueOf(model.id));
        bindToInsertValues(content, model);
    }

    /**
     * Binds the values of the specified model onto the statement. starting index.
     *
     * @param statement The InsertStatement to bind into.
     * @param model     The model to bind from.
     * @param start     Start of the index to bind the fields at.
     */
    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement,
                                            com.ixlebex.face3d.ModelFile model, int start) {
        // Indexes are offset by start. With start 0, toolId is 1 and fileName is 2.
        // bindToStatement passes 1, so id takes index 1 and these shift to 2 and 3, matching
        // getCompiledStatementQuery.
        statement.bindLong(1 + start, model.version);
        statement.bindStringOrNull(2 + start, model.fileName);
    }

    /**
     * Binds the values of the specified model onto the statement.
     *
     * @param statement The InsertStatement to bind into.
     * @param model     The model to bind from.
     */
    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement,
                                      com.ixlebex.face3d.ModelFile model) {
        // id must be bound at index 1 before the shifted insert values, or the three placeholders
        // would get the wrong values.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Binds the values of the specified model onto the statement.
     *
     * @param statement The UpdateStatement to bind into.
     * @param model     The model to bind from.
     */
    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement,
                                            com.ixlebex.face3d.ModelFile model) {
        // There are four placeholders. Index 1 sets id, 2 and 3 set toolId and fileName, and 4 is
        // the WHERE id. Both id slots take model.id, so an update never moves a row to another id.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.version);
        statement.bindStringOrNull(3, model.fileName);
        statement.bindLong(4, model.id);
    }

    /**
     * Binds the values of the specified model onto the statement.
     *
     * @param statement The DeleteStatement to bind into.
     * @param model     The model to bind from.
     */
    @Override
    public final void bindToDeleteStatement(
            com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement,
            com.ixlebex.face3d.ModelFile model) {
        statement.bindLong(1, model.id);
    }

    /**
     * Returns true if the model exists in the database.
     *
     * @param model   The model to query.
     * @param wrapper The wrapper to the database
     */
    @Override
    public final boolean exists(com.ixlebex.face3d.ModelFile model,
                                com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        // An id of 0 or below counts as not stored and returns false without querying. Only
        // positive ids reach the count query.
        return model.id > 0 && SQLite.selectCountOf()
                .from(com.ixlebex.face3d.ModelFile.class).where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    /**
     * Returns the insert query without the id column.
     */
    @Override
    public final java.lang.String getInsertStatementQuery() {
        // id is left out so AUTOINCREMENT assigns it. updateAutoIncrement then writes the new key
        // back into the model.
        return "INSERT INTO `ToolFile`(`toolId`,`fileName`) VALUES (?,?)";
    }

    /**
     * Returns the insert query including the id column.
     */
    @Override
    public final java.lang.String getCompiledStatementQuery() {
        return "INSERT INTO `ToolFile`(`id`,`toolId`,`fileName`) VALUES (?,?,?)";
    }

    /**
     * Returns the related update query.
     */
    @Override
    public final java.lang.String getUpdateStatementQuery() {
        return "UPDATE `ToolFile` SET `id`=?,`toolId`=?,`fileName`=? WHERE `id`=?";
    }

    @Override
    public final java.lang.String getDeleteStatementQuery() {
        return "DELETE FROM `ToolFile` WHERE `id`=?";
    }

    @Override
    public final java.lang.String getCreationQuery() {
        // IF NOT EXISTS lets this run against a database that already has the table without
        // failing.
        return "CREATE TABLE IF NOT EXISTS `ToolFile`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `toolId` INTEGER, `fileName` TEXT)";
    }

    /**
     * Loads the columns of the cursor into the model.
     *
     * @param cursor The cursor to load from.
     * @param model  The model to fill.
     */
    @Override
    public final void loadFromCursor(
            com.raizlabs.android.dbflow.structure.database.FlowCursor cursor,
            com.ixlebex.face3d.ModelFile model) {
        // Columns are read by name rather than position. A NULL or absent column gives the
        // cursor's default value.
        model.id = cursor.getIntOrDefault("id");
        model.version = cursor.getIntOrDefault("toolId");
        model.fileName = cursor.getStringOrDefault("fileName");
    }

    /**
     * Returns the primary key condition for the model.
     *
     * @param model The model to query.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(
            com.ixlebex.face3d.ModelFile model) {
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(java.lang.Integer.valueOf(model.id)));
        return clause;
    }

    public static final Property<Integer> idProperty = new Property<>(com.ixlebex.face3d.ModelFile.class, "id");

    public static final Property<Integer> toolIdProperty = new Property<>(com.ixlebex.face3d.ModelFile.class, "toolId");

    public static final Property<String> fileNameProperty = new Property<>(com.ixlebex.face3d.ModelFile.class, "fileName");

    /**
     * getAllColumnProperties returns the columns in this order.
     */
    public static final IProperty[] allColumns = {idProperty, toolIdProperty, fileNameProperty};
}
