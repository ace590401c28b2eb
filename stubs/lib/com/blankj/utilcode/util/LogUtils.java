// Stand-in for blankj utilcode's LogUtils: the first argument is the tag, the rest go to logcat.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {
    public static void d(Object... contents) {
        // Throws when called with no arguments; utilcode logs them under its global tag instead.
        Log.d(String.valueOf(contents[0]), Arrays.toString(Arrays.copyOfRange(contents, 1, contents.length)));
    }

    public static void e(Object... contents) {
        Log.e(String.valueOf(contents[0]), Arrays.toString(Arrays.copyOfRange(contents, 1, contents.length)));
    }
}
