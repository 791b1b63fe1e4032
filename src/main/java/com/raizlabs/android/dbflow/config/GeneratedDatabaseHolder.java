package com.raizlabs.android.dbflow.config;

import com.ixlebex.face3d.AppDatabase;

/**
 * The holder FlowManager.init looks up by this name; it registers the app's one database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        new AppDatabase(this);
    }
}
