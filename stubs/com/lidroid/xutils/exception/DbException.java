/*
 * Stand-in for xUtils 2's database error (no registry serves xUtils).
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }
}
