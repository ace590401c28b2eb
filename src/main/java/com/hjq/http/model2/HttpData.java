/*
 * Gson fills one per answer in MainFun.post, with T set to the requested class. A missing code
 * stays 0 and so counts as success.
 */
package com.hjq.http.model2;

/**
 * The coin server's answer: a code (0 is success), a message and the data.
 */
public class HttpData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
