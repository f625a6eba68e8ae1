/*
 * Declares database schema version 1 with an empty list of Room migrations.
 */
package app.area.repository.api;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

public class AreaDbMigrations extends RoomDatabase.MigrationContainer {

    public static final int VERSION = 1;

    @NonNull
    public static Migration[] getMigrations() {
        Migration[] migrations = new Migration[]{};
        return migrations;
    }
}
