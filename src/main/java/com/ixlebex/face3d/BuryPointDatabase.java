package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Reads the exceptions stored in the ExceptionData table for a later report.
 */
public class BuryPointDatabase {
    private static BuryPointDatabase instance;

    public static synchronized BuryPointDatabase getInstance() {
        if (instance == null) {
            instance = new BuryPointDatabase();
        }
        return instance;
    }

    public List<ExceptionData> getExceptionDataList() {
        return SQLite.select().from(ExceptionData.class).queryList();
    }
}
