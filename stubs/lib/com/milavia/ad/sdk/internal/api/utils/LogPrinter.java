// Stand-in for the ad SDK's logger: logcat while the SDK's logging is on.
package com.milavia.ad.sdk.internal.api.utils;

import android.util.Log;

import com.milavia.ad.sdk.FunAdSdk;

import java.util.Arrays;

public class LogPrinter {
    public static void d(Object... msg) {
        if (FunAdSdk.isLogEnabled()) Log.d("FunAdSdk", Arrays.toString(msg));
    }
}
