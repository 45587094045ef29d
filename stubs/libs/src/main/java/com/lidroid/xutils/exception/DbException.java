// Stand-in for xUtils 2's DbException (no registry serves xUtils): a download record that could not
// be read or written.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
