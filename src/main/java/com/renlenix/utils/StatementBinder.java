/*
 * Binds possibly-null values to numbered parameters of a SQLCipher compiled statement, writing SQL
 * NULL for a Java null and the typed value otherwise.
 */
package com.renlenix.utils;

import net.sqlcipher.database.SQLiteStatement;

public class StatementBinder {

    public static void bindBlob(SQLiteStatement statement, int index, byte[] value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindBlob(index, value);
        }
    }

    /**
     * The null test must come first: Double and Long are unboxed for the typed bind calls, and
     * unboxing null throws NullPointerException.
     */
    public static void bindDouble(SQLiteStatement statement, int index, Double value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindDouble(index, value);
        }
    }

    public static void bindLong(SQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    public static void bindString(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

}
