/*
 * Opens notifications.db at schema version 1 and keeps one writable handle in db, through which
 * callers work on the notifications table; onCreate makes the table once and onUpgrade has nothing
 * to migrate.
 */
package androidx.lifecycle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store of received notifications, in the notifications table (not_status is "read" or
 * "unread"). db is the database, opened writable when the helper is built.
 */
public final class NotificationDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public NotificationDatabase(Context context) {
        super(context, "notifications.db", null, 1);
        // getWritableDatabase creates the file and runs onCreate on first use, so building the
        // helper already touches disk.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, not_title TEXT, not_message TEXT, not_status TEXT, content_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
