/*
 * Shares one writable connection from ApkFileDbHelper among callers by counting references. The
 * first acquire opens the database and later ones return the same handle. Each release lowers the
 * count, and the release that reaches zero closes the handle. Both methods are synchronized on the
 * single instance, which getInstance creates lazily. If construction throws, getInstance returns
 * null and tries again on its next call.
 */
package dbstore.helper;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicInteger;

import sdk.support.util.AppLifecycle;
import sdk.support.util.Logger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DatabaseManager {
    private static volatile DatabaseManager instance;

    private static ApkFileDbHelper helper;
    private SQLiteDatabase database;
    /**
     * Counts acquires not yet released. Example: two acquires and one release leave 1, so the
     * handle stays open.
     */
    private static AtomicInteger openCount = new AtomicInteger(0);

    private DatabaseManager() {
        helper = new ApkFileDbHelper(AppLifecycle.getContext());
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            try {
                instance = new DatabaseManager();
            } catch (Exception e) {
                instance = null;
                Logger.logError("ssp_sdk", "DBHelper", e);
            }
        }
        return instance;
    }

    public synchronized void release() {
        if (null == helper) {
            Logger.logError("DBHelper", DatabaseManager.class.getSimpleName() + " " + "is not initialized, call initialize(..) method first.", null);
            return;
        }
        // Only the release that takes the count from 1 to 0 closes the handle. Errors on close are
        // logged, not thrown.
        if (openCount.decrementAndGet() == 0) {
            // Closing database
            if (database != null && database.isOpen()) {
                try {
                    database.close();
                } catch (Exception e) {
                    Logger.logError("ssp_sdk", "DBHelper", e);
                }
            }
        }
    }

    @Nullable
    public synchronized SQLiteDatabase acquire() {
        if (null == helper) {
            Logger.logError("DBHelper", DatabaseManager.class.getSimpleName() + " " + "is not initialized, call initialize(..) method first.", null);
            return null;
        }
        // Opening may run the helper's onCreate or onUpgrade. On failure the count is rolled back
        // and null is returned, so the next acquire tries to open again.
        if (openCount.incrementAndGet() == 1) {
            try {
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                Logger.logError("ssp_sdk", "DBHelper", e);
                database = null;
                openCount.decrementAndGet();
            }
        }
        return database;
    }


}
