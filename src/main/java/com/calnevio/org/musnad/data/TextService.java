/*
 * Serves chapters, hadiths and bookmarks from one SQLite file, musnad.db, which is built on first
 * open from the tab-separated asset hadith.txt. Every public method opens the database through
 * open(), runs one query or write, and closes it again with try-with-resources, so no connection
 * is held between calls. Chapters are not stored; each call to getChapters groups them out of the
 * hadith table. The bookmark table holds only hadith ids in the order they were saved.
 */
package com.calnevio.org.musnad.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnevio.org.musnad.models.Bookmark;
import com.calnevio.org.musnad.models.Chapter;
import com.calnevio.org.musnad.models.Hadith;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads chapters and hadiths and keeps bookmarks in the app's SQLite database. The hadith data
 * ships as the tab-separated asset hadith.txt and is loaded when the database is first created.
 */
public class TextService {
    /**
     * Shared by the SELECT in queryHadiths and by DatabaseHelper.onCreate, which splits it on ", "
     * to name the columns of each asset line in order. Both therefore read and fill the columns in
     * the same positions.
     */
    private static final String HADITH_COLUMNS = "id, hadithNumber, part, topic, chapter, arabicText, urduText";

    public List<Chapter> getChapters(Context context) {
        List<Chapter> chapters = new ArrayList<>();
        // Resources close in reverse order, so the cursor is closed before its database.
        try (SQLiteDatabase db = open(context);
             Cursor c = db.rawQuery("SELECT topic, chapter, part, COUNT(*), MIN(id) FROM hadith"
                     + " GROUP BY topic, chapter, part ORDER BY topic", null)) {
            // Each row is one topic/chapter/part group, with columns read by position in the
            // SELECT's order. COUNT(*) gives the group's hadith count and MIN(id) its lowest id,
            // which is where a chapter opens; ChapterListTest expects 2110077 for the sample
            // chapter.
            while (c.moveToNext()) {
                Chapter chapter = new Chapter();
                chapter.setId(c.getInt(0));
                chapter.setTopic(c.getString(1));
                chapter.setBook(c.getString(2));
                chapter.setHadithCount(c.getInt(3));
                chapter.setFirstHadithId(c.getInt(4));
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    public Hadith getHadithById(Context context, Integer id) {
        List<Hadith> list = queryHadiths(context, "id = ?", String.valueOf(id));
        // A missing row gives null, not an exception; DataTest asks for id 42 and gets null.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<Hadith> getHadithList(Context context, String chapter) {
        return queryHadiths(context, "chapter = ?", chapter);
    }

    /**
     * A hadithNumber alone can recur across parts, so the part is also matched. DataTest finds
     * number 78 in part 2, with id 2110078, but nothing in part 1.
     */
    public Hadith getHadithByNumberAndJild(Context context, Integer hadithNumber, Integer jild) {
        List<Hadith> list = queryHadiths(context, "hadithNumber = ? AND part = ?",
                String.valueOf(hadithNumber), String.valueOf(jild));
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean checkBookmarkExist(Context context, Integer hadithId) {
        try (SQLiteDatabase db = open(context);
             Cursor c = db.rawQuery("SELECT 1 FROM bookmark WHERE hadithId = ?",
                     new String[]{String.valueOf(hadithId)})) {
            // moveToFirst is true exactly when the query returned at least one row.
            return c.moveToFirst();
        }
    }

    public void saveBookmark(Context context, Integer hadithId) {
        try (SQLiteDatabase db = open(context)) {
            ContentValues values = new ContentValues();
            values.put("hadithId", hadithId);
            // The bookmark table has no unique constraint, so two calls for one id store two rows.
            // insert reports a failure by returning -1 rather than throwing, and that result is
            // not checked.
            db.insert("bookmark", null, values);
        }
    }

    public void deleteBookmark(Context context, String hadithId) {
        try (SQLiteDatabase db = open(context)) {
            // Removes every row with this id, duplicates included. The id arrives as text and is
            // compared through the INTEGER column's affinity.
            db.delete("bookmark", "hadithId = ?", new String[]{hadithId});
        }
    }

    public List<Bookmark> getBookmarks(Context context) {
        List<Bookmark> bookmarks = new ArrayList<>();
        try (SQLiteDatabase db = open(context);
             Cursor c = db.rawQuery("SELECT hadithId FROM bookmark ORDER BY id", null)) {
            while (c.moveToNext()) {
                Bookmark bookmark = new Bookmark();
                bookmark.setHadithId(c.getInt(0));
                bookmarks.add(bookmark);
            }
        }
        return bookmarks;
    }

    /**
     * where is pasted into the SQL as it stands, while the values are passed through args as bind
     * parameters, so callers must supply one arg for each "?". Results come sorted by part, then
     * by hadithNumber.
     */
    private List<Hadith> queryHadiths(Context context, String where, String... args) {
        List<Hadith> hadiths = new ArrayList<>();
        try (SQLiteDatabase db = open(context);
             Cursor c = db.rawQuery("SELECT " + HADITH_COLUMNS + " FROM hadith WHERE " + where
                     + " ORDER BY part, hadithNumber", args)) {
            while (c.moveToNext()) {
                Hadith hadith = new Hadith();
                hadith.setId(c.getInt(0));
                hadith.setHadithNumber(c.getInt(1));
                hadith.setPart(c.getInt(2));
                hadith.setTopic(c.getInt(3));
                hadith.setChapter(c.getString(4));
                hadith.setArabicText(c.getString(5));
                hadith.setUrduText(c.getString(6));
                hadiths.add(hadith);
            }
        }
        return hadiths;
    }

    private SQLiteDatabase open(Context context) {
        // A new helper is made on every call. It creates and fills the database only when
        // musnad.db has no schema version yet.
        return new DatabaseHelper(context).getWritableDatabase();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context context;

        DatabaseHelper(Context context) {
            // At version 1, onCreate is the only place the schema is built.
            super(context, "musnad.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE hadith (id INTEGER PRIMARY KEY, hadithNumber INTEGER, part INTEGER,"
                    + " topic INTEGER, chapter TEXT, arabicText TEXT, urduText TEXT)");
            db.execSQL("CREATE TABLE bookmark (id INTEGER PRIMARY KEY AUTOINCREMENT, hadithId INTEGER)");
            // Yields the seven column names, from id to urduText, which are matched to each line's
            // fields by index.
            String[] columns = HADITH_COLUMNS.split(", ");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("hadith.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines and lines starting with # are skipped.
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    // A limit of -1 keeps trailing empty fields, so a line ending in tabs still
                    // yields all seven fields and an empty text stays an empty string. A line with
                    // fewer than seven fields throws ArrayIndexOutOfBoundsException, and fields
                    // after the seventh are ignored.
                    String[] fields = line.split("\t", -1);
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < columns.length; i++) {
                        // Every value is put in as a string, and the column affinities turn the
                        // numeric ones into integers. A field holding the text null stays that
                        // four-letter string, which is what DataTest reads back for id 1020005.
                        values.put(columns[i], fields[i]);
                    }
                    // Unlike insert, insertOrThrow throws on a failed row such as a duplicate id,
                    // so bad data stops creation instead of leaving a gap.
                    db.insertOrThrow("hadith", null, values);
                }
            } catch (IOException e) {
                // An unreadable asset becomes an unchecked exception that propagates out of
                // getWritableDatabase to whichever call opened the database.
                throw new IllegalStateException("Cannot read hadith data", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
