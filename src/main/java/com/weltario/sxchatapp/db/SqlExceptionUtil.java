/*
 * Builds a java.sql.SQLException that carries the given message and has the given throwable
 * chained as its cause.
 */
package com.weltario.sxchatapp.db;

import java.sql.SQLException;

public class SqlExceptionUtil {

    private SqlExceptionUtil() {
    }

    public static SQLException create(String msg, Throwable cause) {
        SQLException sqlException = new SQLException(msg);
        sqlException.initCause(cause);
        return sqlException;
    }
}
