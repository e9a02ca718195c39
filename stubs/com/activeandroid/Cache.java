/*
 * Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), which no registry serves: a small
 * ORM over android.database.sqlite with only what this app's tables use. Holds the open database
 * and creates each model's table from its @Column fields: at start for the models the manifest's
 * AA_MODELS lists, else the first time the model is used. Keeps each row it hands out, so a row
 * read again is the same object, refreshed from the database.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Cache {
    public static final String ID_COLUMN = "Id";

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();
    /** The rows handed out, by table and id. */
    private static final Map<String, Model> rows = new HashMap<>();

    private Cache() {
    }

    public static synchronized void initialize(Context context) {
        dispose();
        String name = "Application.db";
        int version = 1;
        String models = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                name = meta.getString("AA_DB_NAME", name);
                version = meta.getInt("AA_DB_VERSION", version);
                models = meta.getString("AA_MODELS");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The models the manifest lists get their tables at once; any other model on first use.
        if (models != null) {
            for (String model : models.split(",")) {
                try {
                    openDatabase(Class.forName(model.trim(), false, context.getClassLoader()).asSubclass(Model.class));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("AA_MODELS names a missing class: " + model, e);
                }
            }
        }
    }

    public static synchronized void dispose() {
        if (helper != null) helper.close();
        helper = null;
        created.clear();
        rows.clear();
    }

    /** The row at the cursor: the object already handed out for its table and id, refreshed, else a new one. */
    public static synchronized <T extends Model> T load(Class<T> type, Cursor cursor) throws ReflectiveOperationException {
        String key = key(type, cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN)));
        T row = type.cast(rows.get(key));
        if (row == null) rows.put(key, row = type.getDeclaredConstructor().newInstance());
        row.loadFromCursor(cursor);
        return row;
    }

    static synchronized void remember(Model row) {
        rows.put(key(row.getClass(), row.getId()), row);
    }

    /** Forgets the deleted rows of the table. */
    public static synchronized void forget(Class<? extends Model> type, List<Long> ids) {
        for (Long id : ids) rows.remove(key(type, id));
    }

    private static String key(Class<? extends Model> type, long id) {
        return tableName(type) + ':' + id;
    }

    /** The open database, with the table of the given model created if it was missing. */
    public static synchronized SQLiteDatabase openDatabase(Class<? extends Model> type) {
        if (helper == null) throw new IllegalStateException("ActiveAndroid is not initialised: the Application must extend com.activeandroid.app.Application");
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Class<?> t = field.getType();
                String sqlType = t == String.class ? "TEXT" : (t == double.class || t == float.class) ? "REAL" : "INTEGER";
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType);
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    public static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
