/*
 * Keeps the user's bookmarked posts in bookmarks.db, schema version 1, and maps rows to and from
 * Bookmark objects. The constructor opens a writable handle once, and every read, insert and
 * delete goes through that shared db field.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.bookmarks.Bookmark;

/**
 * The saved posts, in the favourites table. db is opened writable when the helper is built.
 */
public final class BookmarkDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public BookmarkDatabase(Context context) {
        super(context, "bookmarks.db", null, 1);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE favourites (_id INTEGER PRIMARY KEY AUTOINCREMENT, post_id INTEGER, image_url TEXT, title TEXT, url TEXT, category TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Every bookmark, the newest first.
     */
    public ArrayList<Bookmark> getBookmarks() {
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        // Columns are listed in the order of the Bookmark constructor, so indexes 0 to 5 line up;
        // sorting by the autoincrement _id descending puts the latest addition first.
        Cursor cursor = db.query("favourites", new String[]{"post_id", "image_url", "title", "url", "category", "date"}, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            bookmarks.add(new Bookmark(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
        }
        cursor.close();
        // An empty table yields an empty list, never null.
        return bookmarks;
    }

    public void addBookmark(int postId, String imageUrl, String title, String url, String category, String date) {
        ContentValues values = new ContentValues();
        values.put("post_id", postId);
        values.put("image_url", imageUrl);
        values.put("title", title);
        values.put("url", url);
        values.put("category", category);
        values.put("date", date);
        // post_id carries no uniqueness rule, so adding the same post twice stores two rows, and
        // deleteBookmark removes both.
        db.insert("favourites", null, values);
    }

    /**
     * Deletes the bookmarks of the post. Callers hold the id as a Double or an int.
     */
    public void deleteBookmark(double postId) {
        // Casting to long before formatting makes the argument match the stored integer, e.g. 42.0
        // becomes "42" rather than "42.0"; a fractional id is truncated toward zero.
        db.delete("favourites", "post_id=?", new String[]{String.valueOf((long) postId)});
    }
}
