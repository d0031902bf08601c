/*
 * Stand-in for LiteOrm's Relation (no registry serves LiteOrm).
 */
package com.litesuits.orm.db.enums;

/** The kind of a @Mapping field. */
public enum Relation {
    OneToOne
}
