/*
 * MainFun.post calls exactly one of these methods, on the main thread, or neither if the owner was
 * destroyed first.
 */
package com.hjq.http.listener;

public interface OnHttpListener<T> {
    void onSucceed(T result);

    void onFail(Exception e);
}
