/*
 * Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), which no registry serves: a small
 * ORM over android.database.sqlite with only what this app's tables use. The rest of a SELECT or
 * DELETE: where (with ? arguments), groupBy, orderBy, then execute or executeSingle.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and runs the query like ActiveAndroid's From, but offers no join, limit, offset or
 * having. Calling execute on a Delete returns an empty list here, where ActiveAndroid returns
 * null.
 */
public final class From {
    private final Class<? extends Model> table;
    /** "SELECT ... FROM " for a Select, null for a Delete. */
    private final String select;
    private String where;
    private String[] arguments = new String[0];
    private String groupBy;
    private String orderBy;

    From(Class<? extends Model> table, String select) {
        this.table = table;
        this.select = select;
    }

    public From where(String clause) {
        where = clause;
        return this;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            arguments[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return this;
    }

    public From groupBy(String group) {
        groupBy = group;
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return query(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = query(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        SQLiteDatabase db = Cache.openDatabase(table);
        String name = Cache.tableName(table);
        List<T> rows = new ArrayList<>();
        if (select == null) {
            String rest = name + (where != null ? " WHERE " + where : "");
            List<Long> ids = new ArrayList<>();
            try (Cursor cursor = db.rawQuery("SELECT " + Cache.ID_COLUMN + " FROM " + rest, arguments)) {
                while (cursor.moveToNext()) ids.add(cursor.getLong(0));
            }
            Cache.forget(table, ids);
            db.execSQL("DELETE FROM " + rest, arguments);
            return rows;
        }
        StringBuilder sql = new StringBuilder(select).append(name);
        if (where != null) sql.append(" WHERE ").append(where);
        if (groupBy != null) sql.append(" GROUP BY ").append(groupBy);
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) sql.append(limit);
        try (Cursor cursor = db.rawQuery(sql.toString(), arguments)) {
            while (cursor.moveToNext()) {
                rows.add((T) Cache.load(table, cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
