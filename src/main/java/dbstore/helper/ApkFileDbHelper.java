/*
 * Keeps one SQLite file at schema version 3 with a single table A of text and integer columns. The
 * framework calls onCreate to build the full table on a new file, onUpgrade to add columns k and i
 * to files at version 1 or 2, and onDowngrade for files at a higher version. A downgrade drops and
 * rebuilds the table, so its rows are lost. All three paths rely on createTable for the current
 * column set.
 */
package dbstore.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import sdk.support.util.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ApkFileDbHelper extends SQLiteOpenHelper {
    /**
     * Existing files at versions 1 and 2 reach this version only through the cases in onUpgrade,
     * so a new version needs its own case there as well as its columns in createTable.
     */
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "ssp_sdk_x6t1f.db";

    public ApkFileDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Failures are logged and rethrown, so opening aborts instead of leaving the table missing.
     * Columns k and i are also added by the upgrades from versions 1 and 2.
     */
    private void createTable(@NonNull SQLiteDatabase db) {
        try {
            String sql =
                    "create table if not exists A( "
                            + "_id integer not null primary key autoincrement,"
                            + "c TEXT,"
                            + "h TEXT,"
                            + "g TEXT,"
                            + "a TEXT,"
                            + "b TEXT,"
                            + "d TEXT,"
                            + "e TEXT,"
                            + "f INTEGER,"
                            + "j INTEGER,"
                            + "c_time INTEGER,"
                            + "k INTEGER,"
                            + "i INTEGER "
                            + ");";

            db.execSQL(sql);

        } catch (SQLiteFullException e) {
            Logger.logError("ssp_db", "createDownloadApkFileTable: ", e);
            throw e;
        } catch (Exception e) {
            Logger.logError("ssp_db", "createDownloadApkFileTable: ", e);
            throw e;
        }
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        if (!db.isOpen()) {
            return;
        }
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Errors from the drop are only logged, and createTable then runs anyway. If createTable
        // fails, the outer catch logs and rethrows, so opening the database fails.
        try {
            Logger.logError("DBHelper", "onDowngrade: " + oldVersion, null);
            try {
                // IF EXISTS keeps the drop from failing when table A was never created.
                String sql = "DROP TABLE IF EXISTS A";
                db.execSQL(sql);
            } catch (SQLiteFullException e) {
                Logger.logError("ssp_db", "dropDownloadApkFileTable: ", e);
            } catch (Exception e) {
                Logger.logError("ssp_db", "dropDownloadApkFileTable: ", e);
            }
            createTable(db);
        } catch (Exception e) {
            Logger.logError("DBHelper", "onDowngrade: ", e);
            throw e;
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Returns without altering anything when the stored version is equal to or above the
        // target, for example 3 and 3.
        if (oldVersion >= newVersion) {
            return;
        }


        // Version 1 falls through to also apply the version 2 migration
        switch (oldVersion) {
            // Version 1 continues into case 2. If an alter fails, the error is rethrown, so the
            // upgrade is rolled back, the old version is kept and the steps run again on the
            // next open.
            case 1: {
                String sql = "alter table A add column k integer ";
                try {
                    db.execSQL(sql);
                } catch (Exception e) {
                    throw e;
                }
            }
            case 2: {
                // Example: a file at version 2 gets only column i here, while a file at version 1
                // gets k first and then i.
                String sql = "alter table A add column i integer ";
                try {
                    db.execSQL(sql);
                } catch (Exception e) {
                    throw e;
                }
                break;
            }

            // Any other old version matches no case and alters nothing.
            default:
                break;
        }
    }


}
