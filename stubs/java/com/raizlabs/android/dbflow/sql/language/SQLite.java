// Stand-in for DBFlow 4's SQLite: entry of the SELECT * / SELECT COUNT(*) / DELETE queries.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select("*");
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static <T> Where<T> delete(Class<T> table) {
        return new Where<T>(null, table);
    }
}
