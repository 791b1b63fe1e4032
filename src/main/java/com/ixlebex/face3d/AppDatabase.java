/*
 * Declares the app's database to the database library: the constructor registers one model adapter
 * per table with the holder, and the two overrides give the name and schema version the database
 * is opened under.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The app's database: the district tables, the cached models and tools, their files and images,
 * and the stored exceptions.
 */
public final class AppDatabase extends DatabaseDefinition {

    /**
     * Each addModelAdapter call ties one table's adapter to this definition and to the holder, so
     * a table whose adapter is not added here is unknown to the database.
     */
    public AppDatabase(DatabaseHolder holder) {
        addModelAdapter(new ProvinceAdapter(this), holder);
        addModelAdapter(new CityAdapter(this), holder);
        addModelAdapter(new CountyAdapter(this), holder);
        addModelAdapter(new StreetAdapter(this), holder);
        addModelAdapter(new Model3dAdapter(this), holder);
        addModelAdapter(new ModelImageAdapter(this), holder);
        addModelAdapter(new Tool3dAdapter(this), holder);
        addModelAdapter(new ToolFileAdapter(this), holder);
        addModelAdapter(new ExceptionDataAdapter(this), holder);
    }

    @Override
    public String getDatabaseName() {
        return "AppDatabase";
    }

    @Override
    public int getDatabaseVersion() {
        // With the library, a change to any registered table's columns needs this number raised,
        // or the database stays at version 1.
        return 1;
    }
}
