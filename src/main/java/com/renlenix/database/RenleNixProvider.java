package com.renlenix.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import com.renlenix.utils.AppLog;

/**
 * The provider at RenleNixContract.authority. Every nested class of RenleNixContract that names a
 * table gets that table, with an _id key and one column for each of its *Column constants. A URI
 * path is a table name, optionally followed by a row id; the joined paths
 * (ConversationMsgs.andContactsUri, Conversations.andContactsUriValue, ...) read their table with
 * the matching contact or group row.
 */
public class RenleNixProvider extends ContentProvider {

    private static final String DATABASE_NAME = "renlenix.db";
    private static final int DATABASE_VERSION = 1;
    private static final String PREFERENCES = "renlenix_provider";
    private static final String DB_PASSWORD_KEY = "db_password";

    /**
     * Columns whose values are numbers (dates, counters, flags, states) get INTEGER affinity, so
     * that selection arguments, which always arrive as text, compare as numbers. Every other column
     * is TEXT, which keeps codes such as phone keys exactly as given.
     */
    private static final Pattern INTEGER_COLUMN = Pattern.compile(
            ".*(Date|Time|Timestamp|Num|Count|Status|Flag|Flags|InUse|Read|Rating|Size|Version|Mode|ChatId|Index|Width|Height|Duration|Type|Uploaded|Validated|Enabled|Sent|Deleted|Muted|Level|Position|MB)$"
                    + "|^(Is|Has|Own).*");

    private static final Map<String, List<String>> TABLES = contractTables();

    private DatabaseHelper helper;

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (Map.Entry<String, List<String>> table : TABLES.entrySet()) {
                db.execSQL(createTableSql(table.getKey(), table.getValue()));
            }
            // One row a message, one a user and one a comment: bulkInsert adds only the messages a
            // page fetched again did not have, and writes a user's contact row and a comment over
            // the stored one.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS msgUniqueId ON " + RenleNixContract.ConversationMsgs.table
                    + " (" + RenleNixContract.ConversationMsgs.uniqueIdColumn + ")");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS contactSbCode ON " + RenleNixContract.Contacts.table
                    + " (" + RenleNixContract.Contacts.sbCodeColumn + ")");
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS commentUniqueId ON " + RenleNixContract.Comments.table
                    + " (" + RenleNixContract.Comments.commentUniqueIdColumn + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (String table : TABLES.keySet()) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }

    /**
     * Reads the tables and their columns from RenleNixContract: a nested class with a static
     * String "table" is a table, and its static String fields named *Column are its columns.
     */
    private static Map<String, List<String>> contractTables() {
        Map<String, List<String>> tables = new java.util.LinkedHashMap<>();
        for (Class<?> nested : RenleNixContract.class.getDeclaredClasses()) {
            String table = staticString(nested, "table");
            if (table == null) {
                continue;
            }
            List<String> columns = new ArrayList<>();
            for (Field field : nested.getDeclaredFields()) {
                if (!field.getName().endsWith("Column") || field.getType() != String.class
                        || !Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String column = staticString(nested, field.getName());
                if (column != null && !column.equals(BaseColumns._ID) && !columns.contains(column)) {
                    columns.add(column);
                }
            }
            tables.put(table, columns);
        }
        return tables;
    }

    private static String staticString(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                return null;
            }
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    static String createTableSql(String table, List<String> columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : columns) {
            String bare = column.startsWith(table) ? column.substring(table.length()) : column;
            sql.append(", ").append(column)
                    .append(INTEGER_COLUMN.matcher(bare).matches() ? " INTEGER" : " TEXT");
        }
        return sql.append(")").toString();
    }

    /**
     * The password of the local data, made once per installation and kept in the app's
     * preferences. DriveRepositoryBD keys the files of large drive payloads with it.
     */
    public static synchronized String getDbPassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String password = preferences.getString(DB_PASSWORD_KEY, null);
        if (password == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            password = hex.toString();
            preferences.edit().putString(DB_PASSWORD_KEY, password).apply();
        }
        return password;
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * The readable source of a path: a table, or one of the contract's joined paths.
     */
    private String source(String path) {
        if (path.equals(RenleNixContract.Comments.table)) {
            // Comments are read with their author's contact row (Comments.joinProjection).
            return RenleNixContract.Comments.table + " LEFT JOIN " + RenleNixContract.Contacts.table
                    + " ON " + RenleNixContract.Comments.sbCodeCreatorColumn + " = "
                    + RenleNixContract.Contacts.sbCodeColumn;
        }
        if (TABLES.containsKey(path)) {
            return path;
        }
        if (path.equals(RenleNixContract.ConversationMsgs.andContactsTable)) {
            return RenleNixContract.ConversationMsgs.table + " LEFT JOIN " + RenleNixContract.Contacts.table
                    + " ON " + RenleNixContract.ConversationMsgs.sbCodeColumn + " = "
                    + RenleNixContract.Contacts.sbCodeColumn;
        }
        if (path.equals(RenleNixContract.Conversations.andContactsTable)) {
            return RenleNixContract.Conversations.table + " LEFT JOIN " + RenleNixContract.Contacts.table
                    + " ON " + RenleNixContract.Conversations.sbCodeColumn + " = "
                    + RenleNixContract.Contacts.sbCodeColumn;
        }
        if (path.equals(RenleNixContract.Conversations.andGroupSpotTable)) {
            return RenleNixContract.Conversations.table + " LEFT JOIN " + RenleNixContract.GroupSpot.table
                    + " ON " + RenleNixContract.Conversations.sbCodeColumn + " = "
                    + RenleNixContract.GroupSpot.gsSbCodeColumn;
        }
        if (path.equals(RenleNixContract.Conversations.andContactOrGroupTable)) {
            return RenleNixContract.Conversations.table + " LEFT JOIN " + RenleNixContract.Contacts.table
                    + " ON " + RenleNixContract.Conversations.sbCodeColumn + " = "
                    + RenleNixContract.Contacts.sbCodeColumn
                    + " LEFT JOIN " + RenleNixContract.GroupSpot.table
                    + " ON " + RenleNixContract.Conversations.sbCodeColumn + " = "
                    + RenleNixContract.GroupSpot.gsSbCodeColumn;
        }
        throw new IllegalArgumentException("Unknown URI path: " + path);
    }

    private static String table(Uri uri) {
        String path = uri.getPathSegments().get(0);
        // The messages of the chat the next segment names, the change reported under this path.
        if (path.equals(RenleNixContract.ConversationMsgs.toNotifyUri.getLastPathSegment())) {
            return RenleNixContract.ConversationMsgs.table;
        }
        if (!TABLES.containsKey(path)) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return path;
    }

    /**
     * A trailing numeric segment after a table's name selects the row with that _id.
     */
    private static String withRowId(Uri uri, String table, String selection) {
        if (!hasRowId(uri, table)) {
            return selection;
        }
        String byId = table + "." + BaseColumns._ID + " = ?";
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    /** The selection's arguments, the row's _id first where {@link #withRowId} selects by it. */
    private static String[] withRowIdArgs(Uri uri, String table, String[] selectionArgs) {
        if (!hasRowId(uri, table)) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    private static boolean hasRowId(Uri uri, String table) {
        List<String> segments = uri.getPathSegments();
        return segments.size() >= 2 && segments.get(0).equals(table);
    }

    /**
     * The agenda search (SearchSuggest, the query text as the last path segment): the user's
     * contacts whose searchable name holds the text, one row a contact, in the SearchSuggest
     * projection followed by the contact's last name.
     */
    private Cursor querySuggestions(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String text = segments.size() > 1 ? com.renlenix.utils.TextNormalizer.normalize(segments.get(1)) : "";
        String sql = "SELECT " + RenleNixContract.Contacts.nameColumn + " AS " + RenleNixContract.SearchSuggest.nameColumn
                + ", " + RenleNixContract.Contacts.sbCodeColumn + " AS " + RenleNixContract.SearchSuggest.sbCodeColumn
                + ", " + RenleNixContract.Contacts.aboutMeColumn + " AS " + RenleNixContract.SearchSuggest.aboutMeColumn
                + ", '" + RenleNixContract.SearchSuggest.userTypeUser + "' AS " + RenleNixContract.SearchSuggest.typeColumn
                + ", " + RenleNixContract.Contacts.profilePicMd5Column + " AS " + RenleNixContract.SearchSuggest.picMd5Column
                + ", " + RenleNixContract.Contacts.userTypeColumn + " AS " + RenleNixContract.SearchSuggest.userTypeColumn
                + ", " + RenleNixContract.Contacts.lastNameColumn
                + " FROM " + RenleNixContract.Contacts.table
                + " WHERE " + RenleNixContract.Contacts.contactTypeColumn + " = 1"
                + " AND " + RenleNixContract.Contacts.searchableNormalizedNameColumn + " LIKE ?"
                + " GROUP BY " + RenleNixContract.Contacts.sbCodeColumn
                + " ORDER BY " + RenleNixContract.Contacts.sortOrder;
        return helper.getReadableDatabase().rawQuery(sql, new String[] {"%" + text + "%"});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPathSegments().get(0);
        if (path.equals(RenleNixContract.SearchSuggest.searchSuggestTable)) {
            return querySuggestions(uri);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(source(path));
        String where = TABLES.containsKey(path) ? withRowId(uri, path, selection) : selection;
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, where,
                TABLES.containsKey(path) ? withRowIdArgs(uri, path, selectionArgs) : selectionArgs,
                null, null, sortOrder, uri.getQueryParameter("limit"));
        if (getContext() != null) {
            // A joined path reads several tables, so it watches every change under the authority.
            cursor.setNotificationUri(getContext().getContentResolver(), TABLES.containsKey(path) ? uri
                    : Uri.parse("content://" + RenleNixContract.authority));
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String table = table(uri);
        String kind = uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item" : "vnd.android.cursor.dir";
        return kind + "/vnd.renlenix." + table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        // A row inserted again under its id replaces the stored one (the drive keeps its one row, _id 0).
        long rowId = helper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId < 0) {
            AppLog.error("Insert into " + table + " failed");
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(Uri.parse("content://" + RenleNixContract.authority + "/" + table), rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int inserted = 0;
        int conflict = table.equals(RenleNixContract.ConversationMsgs.table) ? SQLiteDatabase.CONFLICT_IGNORE : SQLiteDatabase.CONFLICT_REPLACE;
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (db.insertWithOnConflict(table, null, row, conflict) >= 0) {
                    inserted++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        int rows = helper.getWritableDatabase().update(table, values, withRowId(uri, table, selection),
                withRowIdArgs(uri, table, selectionArgs));
        if (rows > 0) {
            notifyChange(uri);
        }
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        int rows = helper.getWritableDatabase().delete(table, withRowId(uri, table, selection),
                withRowIdArgs(uri, table, selectionArgs));
        if (rows > 0) {
            notifyChange(uri);
        }
        return rows;
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
