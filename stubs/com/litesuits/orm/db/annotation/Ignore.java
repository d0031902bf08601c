/*
 * Stand-in for LiteOrm's @Ignore (no registry serves LiteOrm); read by the small SQLite ORM in
 * com.litesuits.orm.LiteOrm.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field that is not stored. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
