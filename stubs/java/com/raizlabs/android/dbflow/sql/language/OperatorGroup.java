// Stand-in for DBFlow 4's OperatorGroup: conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Only AND joins exist, unlike DBFlow's OperatorGroup with or(); an empty group writes nothing.
 */
public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator sqlOperator) {
        conditions.add(sqlOperator);
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        for (int i = 0; i < conditions.size(); i++) {
            query.append(i == 0 ? "(" : " AND ");
            conditions.get(i).appendConditionToQuery(query, args);
        }
        if (!conditions.isEmpty()) {
            query.append(")");
        }
    }
}
