/*
 * Lazy singleton over a DBFlow delete; the synchronized getInstance keeps two threads from
 * creating two instances.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Removes a stored exception once it has been reported.
 */
public class UploadTaskDbManager {
    private static UploadTaskDbManager instance;

    public static synchronized UploadTaskDbManager getInstance() {
        if (instance == null) {
            instance = new UploadTaskDbManager();
        }
        return instance;
    }

    public void delete(int id) {
        // Deletes each ExceptionData row whose id matches; no match deletes nothing, and the
        // returned count is ignored.
        SQLite.delete(ExceptionData.class).where(ExceptionDataAdapter.idColumn.eq(id)).executeUpdateDelete();
    }
}
