/*
 * Maps ModelImage objects to the SQLite table `ModelImage` for DBFlow's ModelAdapter. The static
 * Property fields name the columns for queries. The bind methods copy fields into statement
 * parameters or ContentValues, and loadFromCursor copies a row back into an object. The column
 * order is id, modelId, imageName in ALL_COLUMN_PROPERTIES, the SQL strings and every bind method,
 * so a column change has to be made in all of them at the same position. Update, delete and exists
 * all match rows on id.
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

public final class ModelImageAdapter extends ModelAdapter<ModelImage> {
  /**
   * Column handles for DBFlow queries; for example, modelId.eq(3) builds a condition matching rows
   * whose modelId is 3.
   */
  public static final Property<Integer> id = new Property<Integer>(ModelImage.class,"id");

  public static final Property<Integer> modelId = new Property<Integer>(ModelImage.class,"modelId");

  public static final Property<String> imageName = new Property<String>(ModelImage.class,"imageName");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,modelId,imageName};

  public ModelImageAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ModelImage> getModelClass() {
    return ModelImage.class;
  }

  @Override
  public final String getTableName() {
    return "`ModelImage`";
  }

  @Override
  public final ModelImage newInstance() {
    return new ModelImage();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are missing, so "modelId" and "`modelId`" both reach
    // the `modelId` case. The string switch is case-sensitive, so any other spelling throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`modelId`": {
        return modelId;
      }
      case "`imageName`": {
        return imageName;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, ModelImage model) {
    // Int fields cannot be null and go in directly; only imageName needs the explicit putNull
    // branch, so the column is always present in the values.
    values.put("`id`", model.id);
    values.put("`modelId`", model.modelId);
    if (model.imageName != null) {
      values.put("`imageName`",  model.imageName);
    } else {
      values.putNull("`imageName`");
    }
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, ModelImage model, int start) {
    // Parameters are 1-based and shifted by start. With start 0, id binds to 1, modelId to 2 and
    // imageName to 3, matching the INSERT column list.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.modelId);
    if (model.imageName != null) {
      statement.bindString(3 + start,  model.imageName);
    } else {
      statement.bindNull(3 + start);
    }
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, ModelImage model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.modelId);
    if (model.imageName != null) {
      statement.bindString(3,  model.imageName);
    } else {
      statement.bindNull(3);
    }
    // The fourth parameter fills WHERE `id`=? with the same model.id written by SET, so the
    // statement rewrites the row that already has this id.
    statement.bindLong(4, model.id);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, ModelImage model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ModelImage`(`id`,`modelId`,`imageName`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ModelImage` SET `id`=?,`modelId`=?,`imageName`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ModelImage` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table is already there, so a column added here
    // will not appear in an existing table.
    return "CREATE TABLE IF NOT EXISTS `ModelImage`(`id` INTEGER, `modelId` INTEGER, `imageName` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ModelImage model) {
    // Columns are read by name; the OrDefault getters give 0 or null when the column is absent or
    // NULL.
    model.id = cursor.getIntOrDefault("id");
    model.modelId = cursor.getIntOrDefault("modelId");
    model.imageName = cursor.getStringOrDefault("imageName");
  }

  @Override
  public final boolean exists(ModelImage model, DatabaseWrapper wrapper) {
    // Counts rows matching this model's id clause from getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(ModelImage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ModelImage model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
