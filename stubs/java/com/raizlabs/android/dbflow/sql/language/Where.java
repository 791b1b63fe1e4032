// Stand-in for DBFlow 4's From/Where: runs the query on the table's database, the values as bind arguments.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    /** The SELECT columns; null for a DELETE. */
    private final String columns;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();

    Where(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    public Where<T> where(SQLOperator... sqlOperators) {
        for (SQLOperator sqlOperator : sqlOperators) {
            conditions.and(sqlOperator);
        }
        return this;
    }

    private FlowCursor query(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
        if (!conditions.isEmpty()) {
            conditions.appendConditionToQuery(sql.append(" WHERE "), args);
        }
        return wrapper.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    /** True when the query's first value, e.g. a COUNT(*), is above 0. */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper);
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        FlowCursor cursor = query(FlowManager.getWritableDatabaseForTable(table));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Every matching row is read and loaded, and only the first is kept, null when none match;
     * DBFlow's own Where sets LIMIT 1 before loading a single row, so there only one row is read.
     */
    public T querySingle() {
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Runs a DELETE; gives the number of rows removed. */
    public long executeUpdateDelete() {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        conditions.appendConditionToQuery(where, args);
        return FlowManager.getWritableDatabaseForTable(table).delete(FlowManager.getModelAdapter(table).getTableName(),
                conditions.isEmpty() ? null : where.toString(), args.toArray(new String[0]));
    }
}
