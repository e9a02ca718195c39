/*
 * Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), which no registry serves: a small
 * ORM over android.database.sqlite with only what this app's tables use. A row of a table: save
 * inserts it (or updates it once it has an id); equal rows share table and id.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        SQLiteDatabase db = Cache.openDatabase(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : Cache.columns(getClass())) {
                String column = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                // Any value other than null, Boolean or a number is stored as its toString(), so a
                // Model field keeps that text, where ActiveAndroid stores the referenced row's id.
                if (value == null) values.putNull(column);
                else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
                else if (value instanceof Double || value instanceof Float) values.put(column, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(column, ((Number) value).longValue());
                else values.put(column, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = Cache.tableName(getClass());
        if (mId == null) {
            mId = db.insert(table, null, values);
            Cache.remember(this);
        } else db.update(table, values, Cache.ID_COLUMN + " = ?", new String[]{String.valueOf(mId)});
        // Unlike ActiveAndroid, this stub's save sends no change notification to the content
        // resolver for the saved row.
        return mId;
    }

    /** Fills this row from the cursor's current position. */
    public final void loadFromCursor(Cursor cursor) {
        try {
            mId = cursor.getLong(cursor.getColumnIndexOrThrow(Cache.ID_COLUMN));
            for (Field field : Cache.columns(getClass())) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index < 0) continue;
                Class<?> t = field.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) field.set(this, null);
                } else if (t == String.class) field.set(this, cursor.getString(index));
                else if (t == long.class || t == Long.class) field.set(this, cursor.getLong(index));
                else if (t == int.class || t == Integer.class) field.set(this, cursor.getInt(index));
                else if (t == boolean.class || t == Boolean.class) field.set(this, cursor.getInt(index) != 0);
                else if (t == double.class || t == Double.class) field.set(this, cursor.getDouble(index));
                else if (t == float.class || t == Float.class) field.set(this, cursor.getFloat(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Model) || mId == null) return this == obj;
        Model other = (Model) obj;
        return Cache.tableName(getClass()).equals(Cache.tableName(other.getClass())) && mId.equals(other.mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? super.hashCode() : 31 * Cache.tableName(getClass()).hashCode() + mId.hashCode();
    }
}
