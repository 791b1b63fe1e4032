/*
 * Maps Province objects to the SQLite table `Province` through DBFlow's ModelAdapter. Static
 * Property fields name the two columns, the bind methods write a Province into SQL parameters or
 * ContentValues, and loadFromCursor reads one back. The column order is id then name in
 * ALL_COLUMN_PROPERTIES, the SQL strings and every bind method, and these must stay aligned. The
 * id column is the primary key and is the only match condition for update, delete and exists.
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

public final class ProvinceAdapter extends ModelAdapter<Province> {
  public static final Property<Integer> id = new Property<Integer>(Province.class,"id");

  public static final Property<String> name = new Property<String>(Province.class,"name");

  /**
   * Listed in the same order as the INSERT columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name};

  public ProvinceAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Province> getModelClass() {
    return Province.class;
  }

  @Override
  public final String getTableName() {
    return "`Province`";
  }

  @Override
  public final Province newInstance() {
    return new Province();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets "name" and "`name`" both match; any other name throws
    // IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // Qualified with the class because the parameter name shadows the static field of the same
        // name.
        return ProvinceAdapter.name;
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
  public void bindToInsertValues(ContentValues values, Province model) {
    // id is a primitive int and is put as is; a null name is stored as SQL NULL through putNull.
    values.put("`id`", model.id);
    if (model.name != null) {
      values.put("`name`",  model.name);
    } else {
      values.putNull("`name`");
    }
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Province model, int start) {
    // With start 0, id fills placeholder 1 and name fills 2, following the INSERT column order.
    statement.bindLong(1 + start, model.id);
    if (model.name != null) {
      statement.bindString(2 + start,  model.name);
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Province model) {
    statement.bindLong(1, model.id);
    if (model.name != null) {
      statement.bindString(2,  model.name);
    } else {
      statement.bindNull(2);
    }
    // The third placeholder is the WHERE `id`=? condition, bound to the same id used in SET.
    statement.bindLong(3, model.id);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Province model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Province`(`id`,`name`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Province` SET `id`=?,`name`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Province` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Because of IF NOT EXISTS, later changes to this schema do not alter a table that already
    // exists.
    return "CREATE TABLE IF NOT EXISTS `Province`(`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Province model) {
    // A missing or NULL column yields 0 for id and null for name.
    model.id = cursor.getIntOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
  }

  @Override
  public final boolean exists(Province model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(Province.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Province model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary-key condition is id = model.id; exists uses it through a count query.
    clause.and(id.eq(model.id));
    return clause;
  }
}
