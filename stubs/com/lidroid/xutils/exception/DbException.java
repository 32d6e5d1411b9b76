/* Stand-in for xUtils 2's DbException: a failed database operation. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String msg) {
        super(msg);
    }
}
