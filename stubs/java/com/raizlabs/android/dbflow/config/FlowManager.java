// Stand-in for DBFlow 4's FlowManager: finds the app's GeneratedDatabaseHolder and hands out its adapters and databases.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * getDatabaseForTable gives null for a table no database holds, and calls before init throw
 * NullPointerException; DBFlow throws InvalidDBConfiguration and IllegalStateException instead.
 */
public class FlowManager {
    private static FlowConfig config;
    private static DatabaseHolder holder;

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's GeneratedDatabaseHolder is missing", e);
        }
    }

    public static Context getContext() {
        return config.getContext();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return holder.getDatabaseForTable(table);
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
