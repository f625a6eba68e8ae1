package analytics.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ads.bigdatalog.BigDataConfig;
import app.event.AbstractEvent;
import app.event.EventUtils;
import log2345.core.DbNames;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventRecorder;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 SQLite 保存待上报事件：按类型取出一批（快照），上报成功后删除这批
 */
class DbEventRecorder extends SQLiteOpenHelper implements IEventRecorder {

    private static final int DB_VERSION = 1;
    private static final String TABLE = "events";
    private static final String COL_ID = "_id";
    private static final String COL_TYPE = "type";
    private static final String COL_PAYLOAD = "payload";
    private static final String COL_TIME = "time";

    DbEventRecorder(Context context, String projectName) {
        super(context.getApplicationContext(), DbNames.eventsDbPrefix + projectName, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TYPE + " INTEGER, " + COL_PAYLOAD + " TEXT, " + COL_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    @Override
    public synchronized void recordEvents(List<IEvent> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (IEvent event : events) {
                if (!EventUtils.isValidEvent(event)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(COL_TYPE, event.getEventType());
                values.put(COL_PAYLOAD, EventUtils.serializeEvent(event));
                values.put(COL_TIME, System.currentTimeMillis());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized EventsSnapshot getEventsSnapshot(int[] eventTypes) {
        if (eventTypes == null || eventTypes.length == 0) {
            return null;
        }
        StringBuilder selection = new StringBuilder(COL_TYPE + " IN (");
        String[] args = new String[eventTypes.length];
        for (int i = 0; i < eventTypes.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(eventTypes[i]);
        }
        selection.append(")");
        Snapshot snapshot = new Snapshot();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COL_ID, COL_TYPE, COL_PAYLOAD},
                selection.toString(), args, null, null, COL_ID + " ASC",
                String.valueOf(BigDataConfig.getBatchSize()));
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                AbstractEvent event = EventUtils.deserializeEvent(cursor.getString(2), cursor.getInt(1));
                // 无法还原的记录也放进快照，发送后一并删除
                snapshot.ids.add(id);
                if (event != null) {
                    snapshot.events.add(event);
                }
            }
        } finally {
            cursor.close();
        }
        return snapshot;
    }

    @Override
    public synchronized void removeEventsSnapshot(EventsSnapshot snapshot) {
        if (!(snapshot instanceof Snapshot) || ((Snapshot) snapshot).ids.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Long id : ((Snapshot) snapshot).ids) {
                db.delete(TABLE, COL_ID + "=?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class Snapshot implements EventsSnapshot {
        final List<Long> ids = new ArrayList<>();
        final List<IEvent> events = new ArrayList<>();

        @Override
        public List<IEvent> getEvents() {
            return events;
        }

        @Override
        public boolean isValid() {
            return !ids.isEmpty();
        }
    }
}
