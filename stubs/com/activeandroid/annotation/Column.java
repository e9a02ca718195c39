/*
 * Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), which no registry serves: a small
 * ORM over android.database.sqlite with only what this app's tables use. Marks a stored field.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();
}
