// Stand-in for DBFlow 4's Select: the columns of a SELECT, then its table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<T>(columns, table);
    }
}
