// Stand-in for blankj utilcode's SPStaticUtils: SPUtils' default preferences through static calls.
package com.blankj.utilcode.util;

public final class SPStaticUtils {
    public static String getString(String key) {
        return SPUtils.getInstance().getString(key);
    }
}
