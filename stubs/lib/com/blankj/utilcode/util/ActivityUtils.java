// Stand-in for blankj utilcode's ActivityUtils: the last resumed activity, tracked by UtilsFileProvider.
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    static Activity top;

    public static Activity getTopActivity() {
        // Gives null once this activity is destroyed, until another resumes; utilcode returns the
        // live activity beneath it.
        return top;
    }
}
