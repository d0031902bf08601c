/*
 * Stand-in for LiteOrm's @Mapping (no registry serves LiteOrm); read by the small SQLite ORM in
 * com.litesuits.orm.LiteOrm.
 */
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.Relation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field holding another stored bean; saved, loaded and deleted with its owner in cascade mode. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mapping {
    Relation value();
}
