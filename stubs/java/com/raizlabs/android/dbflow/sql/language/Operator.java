// Stand-in for DBFlow 4's Operator: `column`=? with its value bound.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Always column=?; a null value binds the text null.
 */
public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(columnName).append("=?");
        args.add(String.valueOf(value));
    }
}
