// Stand-in for DBFlow 4's QueryBuilder: only its name quoting.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Wraps a column name in backticks unless it already is: id gives `id`. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name + "`";
        }
        return name;
    }
}
