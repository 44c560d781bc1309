/*
 * Exposes one SQLite table, devices, through a content URI with two shapes: the whole table (match
 * code 10) and one row addressed by a numeric id suffix (match code 20). Each operation resolves
 * the URI with URI_MATCHER and gets a database from dbHelper, which onCreate builds. After a
 * successful write it calls notifyChange on the same URI, so cursors registered by query can
 * reload. Unknown URIs are handled differently per operation: delete and insert throw
 * IllegalArgumentException, while query returns null and update returns 0, both after logging.
 */
package com.quasarel.wifiinfoPro.helpers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import android.util.Log;

import unnamed.DatabaseHelper;

public class MyContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse(
            "content://com.quasarel.wifiinfoPro.helpers.contentprovider/todos"
    );

    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI("com.quasarel.wifiinfoPro.helpers.contentprovider", "todos", 10);
        URI_MATCHER.addURI("com.quasarel.wifiinfoPro.helpers.contentprovider", "todos/#", 20);
    }

    /**
     * Created in onCreate; every CRUD method dereferences it, so they depend on onCreate having
     * run first.
     */
    public DatabaseHelper dbHelper;

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = URI_MATCHER.match(uri);
        SQLiteDatabase sqlDB;
        int rowsDeleted = 0;

        // Only SQLiteException is caught. The IllegalArgumentException from the default branch
        // leaves the method, and a database failure returns 0 without notifying.
        try {
            sqlDB = dbHelper.getWritableDatabase();
            switch (uriType) {
                case 10:
                    rowsDeleted = sqlDB.delete("devices", selection, selectionArgs);
                    break;
                case 20:
                    String id = uri.getLastPathSegment();
                    if (TextUtils.isEmpty(selection)) {
                        rowsDeleted = sqlDB.delete("devices", "_id=" + id, null);
                    } else {
                        rowsDeleted = sqlDB.delete("devices", "_id=" + id + " and " + selection,
                                selectionArgs);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }

            getContext().getContentResolver().notifyChange(uri, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return rowsDeleted;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // The result URI holds only the row id as its text, e.g. "12". It stays "-1" if a
        // SQLiteException occurs, and SQLiteDatabase.insert itself returns -1 when the insert
        // fails.
        Uri resultUri = Uri.parse(String.valueOf(-1));

        int uriType = URI_MATCHER.match(uri);
        long id = 0;
        try {
            SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
            switch (uriType) {
                // Only the table URI accepts inserts; a single-row URI falls to default and
                // throws.
                case 10:
                    id = sqlDB.insert("devices", null, values);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI: " + uri);
            }
            getContext().getContentResolver().notifyChange(uri, null);
            resultUri = Uri.parse(String.valueOf(id));
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return resultUri;
    }

    @Override
    public final boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("devices");

        int uriType = URI_MATCHER.match(uri);

        // The row restriction is added with appendWhere, so the builder still combines the
        // caller's selection with it.
        switch (uriType) {
            case 10:
                break;
            case 20:
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            default:
                Log.e("MyContentProvider", "Unknown URI: " + uri);
                return null;
        }

        try {
            SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
            // Results are always ordered by _id descending; grouping and having are not used.
            cursor = queryBuilder.query(sqlDB, projection, selection, selectionArgs, null, null,
                    "_id DESC");

            // Registering the URI ties this cursor to the notifyChange calls made by insert,
            // update and delete.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return cursor;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int rowsUpdated = 0;

        int uriType = URI_MATCHER.match(uri);
        // There is no try block here, so a SQLiteException from opening or updating propagates to
        // the caller.
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        switch (uriType) {
            case 10:
                rowsUpdated = sqlDB.update("devices", values, selection, selectionArgs);
                break;
            case 20:
                String id = uri.getLastPathSegment();
                // Uses the same id-plus-selection combination as delete; with no selection only
                // the id filters and the caller's args are dropped.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = sqlDB.update("devices", values, "_id=" + id,
                            null);
                } else {
                    rowsUpdated = sqlDB.update("devices", values, "_id=" + id + " and "
                            + selection, selectionArgs);
                }
                break;
            default:
                Log.e("MyContentProvider", "Unknown URI: " + uri);
                return 0;
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return rowsUpdated;
    }
}
