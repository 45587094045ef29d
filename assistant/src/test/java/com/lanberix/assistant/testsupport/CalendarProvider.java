/*
 * Keeps calendar rows in memory, one list per table named by the URI's first path segment. Ids
 * come from one counter shared by all tables. insert, query and delete work on those lists, and
 * update changes nothing.
 */
package com.lanberix.assistant.testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The device's calendar for the tests: rows kept per table (calendars, events, reminders). */
public class CalendarProvider extends ContentProvider {

    private final Map<String, List<ContentValues>> tables = new HashMap<>();
    /**
     * One counter for every table, so an id never repeats within a provider instance.
     */
    private long nextId = 1;

    private List<ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(0), name -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the caller's values, then adds the id to the copy.
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId);
        table(uri).add(row);
        // The answered URI drops any query part and ends in the new id, so an insert into events
        // gives events/3 when 3 is the next id.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), nextId++);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Projection, selection and sort order are ignored, so every row comes back. _id is the
        // first column, followed by every key any row has, and a row without a key gets null in
        // that column.
        List<ContentValues> rows = table(uri);
        Set<String> columns = new LinkedHashSet<>();
        columns.add("_id");
        for (ContentValues row : rows) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            List<Object> values = new ArrayList<>();
            for (String column : columns) {
                values.add(row.get(column));
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The id is the URI's last segment. Rows with that id are removed and 1 is answered, or 0
        // when none matched.
        long id = ContentUris.parseId(uri);
        return table(uri).removeIf(row -> row.getAsLong("_id") == id) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
