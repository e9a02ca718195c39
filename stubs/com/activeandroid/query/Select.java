/*
 * Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), which no registry serves: a small
 * ORM over android.database.sqlite with only what this app's tables use. Starts a SELECT query.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    private boolean distinct;

    public Select distinct() {
        distinct = true;
        return this;
    }

    public Select all() {
        distinct = false;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, distinct ? "SELECT DISTINCT * FROM " : "SELECT * FROM ");
    }
}
