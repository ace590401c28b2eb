/*
 * A one-method callback that receives a path and a content string when complete is called.
 */
package com.hjq.ui.listener;

public interface OnDownListener {
    void complete(String path, String content);
}
