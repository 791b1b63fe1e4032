/*
 * Maps Street objects to the SQLite table `Street` through DBFlow's ModelAdapter. Static Property
 * fields name the columns, the bind methods fill insert, update and delete parameters from a
 * Street, and loadFromCursor fills a Street from a row. The Java field countyId is stored in the
 * column `county_id`; the bind methods and loadFromCursor translate between the two names
 * explicitly. The column order is id, county_id, name in ALL_COLUMN_PROPERTIES, the SQL strings
 * and each bind method. Rows are matched by the primary key id.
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

public final class StreetAdapter extends ModelAdapter<Street> {
  public static final Property<Integer> id = new Property<Integer>(Street.class,"id");

  /**
   * The column name is county_id, not the field name countyId, so queries must use this property
   * or the underscored name.
   */
  public static final Property<Integer> county_id = new Property<Integer>(Street.class,"county_id");

  public static final Property<String> name = new Property<String>(Street.class,"name");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,county_id,name};

  public StreetAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Street> getModelClass() {
    return Street.class;
  }

  @Override
  public final String getTableName() {
    return "`Street`";
  }

  @Override
  public final Street newInstance() {
    return new Street();
  }

  @Override
  public final Property getProperty(String name) {
    // After quoting, only `id`, `county_id` and `name` match; passing the field name "countyId"
    // throws IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`county_id`": {
        return county_id;
      }
      case "`name`": {
        // Qualified because the parameter name hides the static field here.
        return StreetAdapter.name;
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
  public void bindToInsertValues(ContentValues values, Street model) {
    values.put("`id`", model.id);
    // The field countyId is written under the column key `county_id`.
    values.put("`county_id`", model.countyId);
    if (model.name != null) {
      values.put("`name`",  model.name);
    } else {
      values.putNull("`name`");
    }
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Street model, int start) {
    // With start 0, id binds to 1, countyId to 2 and name to 3, the same order as the INSERT
    // column list.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.countyId);
    if (model.name != null) {
      statement.bindString(3 + start,  model.name);
    } else {
      statement.bindNull(3 + start);
    }
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Street model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.countyId);
    if (model.name != null) {
      statement.bindString(3,  model.name);
    } else {
      statement.bindNull(3);
    }
    // Placeholder 4 is WHERE `id`=?, so the update targets the row whose id equals model.id.
    statement.bindLong(4, model.id);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Street model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Street`(`id`,`county_id`,`name`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Street` SET `id`=?,`county_id`=?,`name`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Street` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The table is created only if absent, so changing the column list here does not alter an
    // existing table.
    return "CREATE TABLE IF NOT EXISTS `Street`(`id` INTEGER, `county_id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Street model) {
    model.id = cursor.getIntOrDefault("id");
    // Read from `county_id`; a missing or NULL value becomes 0.
    model.countyId = cursor.getIntOrDefault("county_id");
    model.name = cursor.getStringOrDefault("name");
  }

  @Override
  public final boolean exists(Street model, DatabaseWrapper wrapper) {
    // Counts rows whose id matches, using getPrimaryConditionClause.
    return SQLite.selectCountOf()
    .from(Street.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Street model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
