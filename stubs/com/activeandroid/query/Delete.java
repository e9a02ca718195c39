/*
 * Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), which no registry serves: a small
 * ORM over android.database.sqlite with only what this app's tables use. Starts a DELETE query.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, null);
    }
}
