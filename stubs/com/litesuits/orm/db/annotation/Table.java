/*
 * Stand-in for LiteOrm's @Table (no registry serves LiteOrm); read by the small SQLite ORM in
 * com.litesuits.orm.LiteOrm.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the table a bean class is stored in. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value();
}
