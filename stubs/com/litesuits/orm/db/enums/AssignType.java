/*
 * Stand-in for LiteOrm's AssignType (no registry serves LiteOrm).
 */
package com.litesuits.orm.db.enums;

/** Who gives a primary key its value: SQLite on insert, or the bean itself. */
public enum AssignType {
    AUTO_INCREMENT,
    BY_MYSELF
}
