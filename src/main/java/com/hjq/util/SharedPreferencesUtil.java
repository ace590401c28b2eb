/*
 * Reads and writes single values in the private "coin_sdk" preferences file. The runtime type of
 * the default or value decides whether the int or the string store is used, so a key must be read
 * with the same kind of default it was written with.
 */
package com.hjq.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The coin SDK's preferences; a value is read back as the type of its default.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("coin_sdk", Context.MODE_PRIVATE);
    }

    public static Object getParam(Context context, String key, Object def) {
        // Only an Integer default takes the int path. Every other default, null included, is cast
        // to String, so getParam(ctx, "k", 0) returns an Integer and getParam(ctx, "k", "")
        // returns a String.
        if (def instanceof Integer)
            return prefs(context).getInt(key, (Integer) def);
        return prefs(context).getString(key, (String) def);
    }

    public static void setParam(Context context, String key, Object value) {
        // Uses the same split as getParam: an Integer goes to putInt and anything else is cast to
        // String. apply updates the in-memory preferences at once and writes to disk later.
        if (value instanceof Integer)
            prefs(context).edit().putInt(key, (Integer) value).apply();
        else
            prefs(context).edit().putString(key, (String) value).apply();
    }
}
