/*
 * Maps Tool3d objects to the SQLite table `Tool3d` for DBFlow's ModelAdapter. Static Property
 * fields name the seven columns, the bind methods copy a Tool3d into statement parameters or
 * ContentValues, and loadFromCursor fills one from a row. The column order is id, favorite,
 * toolName, jsonStr, mvcBinList, updateTime, useTime. ALL_COLUMN_PROPERTIES, the INSERT, UPDATE
 * and CREATE strings and every bind method use that order, so adding or moving a column means
 * editing each of them at the same position. Update, delete and exists identify a row by id alone.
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

public final class Tool3dAdapter extends ModelAdapter<Tool3d> {
  /**
   * Column handles for building DBFlow conditions; for example, favorite.eq(1) matches rows whose
   * favorite column is 1.
   */
  public static final Property<Integer> id = new Property<Integer>(Tool3d.class,"id");

  public static final Property<Integer> favorite = new Property<Integer>(Tool3d.class,"favorite");

  public static final Property<String> toolName = new Property<String>(Tool3d.class,"toolName");

  public static final Property<String> jsonStr = new Property<String>(Tool3d.class,"jsonStr");

  public static final Property<String> mvcBinList = new Property<String>(Tool3d.class,"mvcBinList");

  public static final Property<Integer> updateTime = new Property<Integer>(Tool3d.class,"updateTime");

  public static final Property<Integer> useTime = new Property<Integer>(Tool3d.class,"useTime");

  /**
   * The order matches the INSERT column list and the bind order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,favorite,toolName,jsonStr,mvcBinList,updateTime,useTime};

  public Tool3dAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Tool3d> getModelClass() {
    return Tool3d.class;
  }

  @Override
  public final String getTableName() {
    return "`Tool3d`";
  }

  @Override
  public final Tool3d newInstance() {
    return new Tool3d();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are backtick-quoted first, so "jsonStr" and "`jsonStr`" both return jsonStr. The
    // string switch is case-sensitive, so a differently cased or unknown name reaches default and
    // throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`favorite`": {
        return favorite;
      }
      case "`toolName`": {
        return toolName;
      }
      case "`jsonStr`": {
        return jsonStr;
      }
      case "`mvcBinList`": {
        return mvcBinList;
      }
      case "`updateTime`": {
        return updateTime;
      }
      case "`useTime`": {
        return useTime;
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
  public void bindToInsertValues(ContentValues values, Tool3d model) {
    // The four int fields are put directly. Each of the three String fields gets an explicit
    // putNull when null, so all seven keys are present.
    values.put("`id`", model.id);
    values.put("`favorite`", model.favorite);
    if (model.toolName != null) {
      values.put("`toolName`",  model.toolName);
    } else {
      values.putNull("`toolName`");
    }
    if (model.jsonStr != null) {
      values.put("`jsonStr`",  model.jsonStr);
    } else {
      values.putNull("`jsonStr`");
    }
    if (model.mvcBinList != null) {
      values.put("`mvcBinList`",  model.mvcBinList);
    } else {
      values.putNull("`mvcBinList`");
    }
    values.put("`updateTime`", model.updateTime);
    values.put("`useTime`", model.useTime);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Tool3d model, int start) {
    // Seven placeholders shifted by start. With start 0, id goes to 1, favorite to 2, toolName to
    // 3, jsonStr to 4, mvcBinList to 5, updateTime to 6 and useTime to 7. Ints widen to long for
    // bindLong.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.favorite);
    if (model.toolName != null) {
      statement.bindString(3 + start,  model.toolName);
    } else {
      statement.bindNull(3 + start);
    }
    if (model.jsonStr != null) {
      statement.bindString(4 + start,  model.jsonStr);
    } else {
      statement.bindNull(4 + start);
    }
    if (model.mvcBinList != null) {
      statement.bindString(5 + start,  model.mvcBinList);
    } else {
      statement.bindNull(5 + start);
    }
    statement.bindLong(6 + start, model.updateTime);
    statement.bindLong(7 + start, model.useTime);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Tool3d model) {
    // Indexes 1 to 7 follow the SET list of getUpdateStatementQuery; they are not offset because
    // update statements are bound on their own.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.favorite);
    if (model.toolName != null) {
      statement.bindString(3,  model.toolName);
    } else {
      statement.bindNull(3);
    }
    if (model.jsonStr != null) {
      statement.bindString(4,  model.jsonStr);
    } else {
      statement.bindNull(4);
    }
    if (model.mvcBinList != null) {
      statement.bindString(5,  model.mvcBinList);
    } else {
      statement.bindNull(5);
    }
    statement.bindLong(6, model.updateTime);
    statement.bindLong(7, model.useTime);
    // Placeholder 8 fills WHERE `id`=? with the same model.id bound to SET `id`, so the row with
    // this id is rewritten in place.
    statement.bindLong(8, model.id);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Tool3d model) {
    // The only placeholder in the DELETE statement is the id.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Tool3d`(`id`,`favorite`,`toolName`,`jsonStr`,`mvcBinList`,`updateTime`,`useTime`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Tool3d` SET `id`=?,`favorite`=?,`toolName`=?,`jsonStr`=?,`mvcBinList`=?,`updateTime`=?,`useTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Tool3d` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a new column added here will not appear
    // in an existing database.
    return "CREATE TABLE IF NOT EXISTS `Tool3d`(`id` INTEGER, `favorite` INTEGER, `toolName` TEXT, `jsonStr` TEXT, `mvcBinList` TEXT, `updateTime` INTEGER, `useTime` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Tool3d model) {
    // Each value is read by column name; int columns fall back to 0 and String columns to null
    // when absent or NULL.
    model.id = cursor.getIntOrDefault("id");
    model.favorite = cursor.getIntOrDefault("favorite");
    model.toolName = cursor.getStringOrDefault("toolName");
    model.jsonStr = cursor.getStringOrDefault("jsonStr");
    model.mvcBinList = cursor.getStringOrDefault("mvcBinList");
    model.updateTime = cursor.getIntOrDefault("updateTime");
    model.useTime = cursor.getIntOrDefault("useTime");
  }

  @Override
  public final boolean exists(Tool3d model, DatabaseWrapper wrapper) {
    // Runs a count query on Tool3d restricted to the id clause below.
    return SQLite.selectCountOf()
    .from(Tool3d.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Tool3d model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The only condition is id = model.id. An unset Tool3d keeps the int default of 0, so it
    // matches a stored row whose id is 0.
    clause.and(id.eq(model.id));
    return clause;
  }
}
