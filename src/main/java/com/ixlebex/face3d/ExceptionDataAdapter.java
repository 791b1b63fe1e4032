/*
 * Maps ExceptionData objects to the `ExceptionData` table, whose id column is AUTOINCREMENT. There
 * are two insert paths: getInsertStatementQuery with bindInsertArgs leaves the id out so SQLite
 * assigns it, while getCompiledStatementQuery with bindStatementArgs writes both columns. In the
 * same way bindToInsertValues writes only the message and bindToContentValues writes both. DBFlow
 * can pass the new key back through updateAutoIncrement after an insert, and hasRecord treats an
 * id of 0 or less as not stored.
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

public final class ExceptionDataAdapter extends ModelAdapter {
    public static final Property<Integer> idColumn;
    public static final Property<String> exceptionMessageColumn;
    /**
     * Holds id then exceptionMessage, matching the column order of the compiled INSERT.
     */
    public static final IProperty[] allColumns;

    @Override
    public void bindToContentValues(ContentValues contentValues, Object model) {
        // Puts both the id and the message, unlike bindToInsertValues, which leaves the id out.
        putValues(contentValues, (ExceptionData) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        bindDeleteArgs(databaseStatement, (ExceptionData) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int i) {
        bindInsertArgs(databaseStatement, (ExceptionData) model, i);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        // Only the message is written, so an insert built from these values leaves the id for the
        // table to assign.
        putExceptionMessage(contentValues, (ExceptionData) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement databaseStatement, Object model) {
        // Used with the two-placeholder compiled INSERT, so the id is bound before the message.
        bindStatementArgs(databaseStatement, (ExceptionData) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        bindUpdateArgs(databaseStatement, (ExceptionData) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper databaseWrapper) {
        return hasRecord((ExceptionData) model, databaseWrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        // Exposes the id field as the auto-increment value DBFlow reads back.
        return readAutoIncrementId((ExceptionData) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return primaryKeyCondition((ExceptionData) model);
    }

    @Override
    public void loadFromCursor(FlowCursor flowCursor, Object model) {
        readFromCursor(flowCursor, (ExceptionData) model);
    }

    @Override
    public Object newInstance() {
        return createExceptionData();
    }

    @Override
    public void updateAutoIncrement(Object model, Number number) {
        // Called with the key the database assigned, so later updates and deletes match the stored
        // row.
        assignAutoIncrementId((ExceptionData) model, number);
    }

    public ExceptionDataAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<ExceptionData> getModelClass() {
        return ExceptionData.class;
    }

    public final String getTableName() {
        return "`ExceptionData`";
    }

    public final ExceptionData createExceptionData() {
        return new ExceptionData();
    }

    /**
     * The same quote, hash and equals lookup as the other adapters, over two columns; an unknown
     * name throws IllegalArgumentException.
     */
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        int hashCode = columnName.hashCode();
        int index;
        if (hashCode != -1818082744) {
            if (hashCode == 2964037 && columnName.equals("`id`")) {
                index = 0;
            } else {
                index = -1;
            }
        } else if (columnName.equals("`exceptionMessage`")) {
            index = 1;
        } else {
            index = -1;
        }
        switch (index) {
            case 0:
                return idColumn;
            case 1:
                return exceptionMessageColumn;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * intValue keeps only the low 32 bits, so a key larger than an int would not be stored intact.
     */
    public final void assignAutoIncrementId(ExceptionData exceptionData, Number number) {
        exceptionData.id = number.intValue();
    }

    public final Number readAutoIncrementId(ExceptionData exceptionData) {
        return Integer.valueOf(exceptionData.id);
    }

    /**
     * Returned without backticks, unlike the quoted names in the SQL strings.
     */
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final IProperty[] getAllColumnProperties() {
        return allColumns;
    }

    /**
     * A null message is stored as an explicit NULL, so the key is always present.
     */
    public final void putExceptionMessage(ContentValues contentValues, ExceptionData exceptionData) {
        String str = "`exceptionMessage`";
        if (exceptionData.exceptionMessage != null) {
            contentValues.put(str, exceptionData.exceptionMessage);
        } else {
            contentValues.put(str, (String) null);
        }
    }

    public final void putValues(ContentValues contentValues, ExceptionData exceptionData) {
        contentValues.put("`id`", Integer.valueOf(exceptionData.id));
        putExceptionMessage(contentValues, exceptionData);
    }

    /**
     * Binds only the message, at i + 1. With i = 0 it fills the single placeholder of
     * getInsertStatementQuery; with i = 1, as bindStatementArgs passes, it fills slot 2 after the
     * id.
     */
    public final void bindInsertArgs(DatabaseStatement databaseStatement, ExceptionData exceptionData, int i) {
        databaseStatement.bindStringOrNull(i + 1, exceptionData.exceptionMessage);
    }

    public final void bindStatementArgs(DatabaseStatement databaseStatement, ExceptionData exceptionData) {
        databaseStatement.bindLong(1, (long) exceptionData.id);
        bindInsertArgs(databaseStatement, exceptionData, 1);
    }

    /**
     * Slot 3 is the WHERE id and takes the same field as slot 1, so the update targets the row
     * that already has this id.
     */
    public final void bindUpdateArgs(DatabaseStatement databaseStatement, ExceptionData exceptionData) {
        databaseStatement.bindLong(1, (long) exceptionData.id);
        databaseStatement.bindStringOrNull(2, exceptionData.exceptionMessage);
        databaseStatement.bindLong(3, (long) exceptionData.id);
    }

    public final void bindDeleteArgs(DatabaseStatement databaseStatement, ExceptionData exceptionData) {
        databaseStatement.bindLong(1, (long) exceptionData.id);
    }

    public final String getInsertStatementQuery() {
        return "INSERT INTO `ExceptionData`(`exceptionMessage`) VALUES (?)";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ExceptionData`(`id`,`exceptionMessage`) VALUES (?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `ExceptionData` SET `id`=?,`exceptionMessage`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ExceptionData` WHERE `id`=?";
    }

    public final String getCreationQuery() {
        // With AUTOINCREMENT, SQLite does not hand out an id again after its row is deleted.
        return "CREATE TABLE IF NOT EXISTS `ExceptionData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `exceptionMessage` TEXT)";
    }

    /**
     * A null or absent column gives the cursor's default value instead of an error.
     */
    public final void readFromCursor(FlowCursor flowCursor, ExceptionData exceptionData) {
        exceptionData.id = flowCursor.getIntOrDefault("id");
        exceptionData.exceptionMessage = flowCursor.getStringOrDefault("exceptionMessage");
    }

    /**
     * A new object holds the int default of 0, so this returns false for it without querying the
     * database.
     */
    public final boolean hasRecord(ExceptionData exceptionData, DatabaseWrapper databaseWrapper) {
        boolean by;
        // Rows without an assigned auto-increment id are never stored yet
        if (exceptionData.id > 0) {
            if (SQLite.selectCountOf().from(ExceptionData.class).where(primaryKeyCondition(exceptionData)).hasData(databaseWrapper)) {
                by = true;
            } else {
                by = false;
            }
        } else {
            by = false;
        }
        return by;
    }

    /**
     * One condition, id equals the model's id, shared by hasRecord and DBFlow's key-based
     * operations.
     */
    public final OperatorGroup primaryKeyCondition(ExceptionData exceptionData) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(Integer.valueOf(exceptionData.id)));
        return clause;
    }

    static {
        // One local is reused for each Property; creation order fixes allColumns.
        Property propertyIdColumn = new Property(ExceptionData.class, "id");
        idColumn = propertyIdColumn;
        propertyIdColumn = new Property(ExceptionData.class, "exceptionMessage");
        exceptionMessageColumn = propertyIdColumn;
        allColumns = new IProperty[]{idColumn, exceptionMessageColumn};
    }
}
