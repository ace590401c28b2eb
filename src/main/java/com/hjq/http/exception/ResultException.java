/*
 * MainFun.post raises this when the answer's code is not 0; it carries the server's message, which
 * may be null.
 */
package com.hjq.http.exception;

/**
 * The coin server answered with an error code.
 */
public class ResultException extends Exception {
    public ResultException(String message) {
        super(message);
    }
}
