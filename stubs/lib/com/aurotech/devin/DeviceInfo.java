// Stand-in for the DeviceInfo SDK: reads the device's model and system version for the given key.
package com.aurotech.devin;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class DeviceInfo {
    private final String key;

    private DeviceInfo(String key) {
        this.key = key;
    }

    public static DeviceInfo getInstance(Context context, String key) {
        return new DeviceInfo(key);
    }

    public void init() {
        Log.i("DeviceInfo", key + ": " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
    }
}
