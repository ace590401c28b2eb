// Stand-in for Firebase Analytics: each event is written to logcat.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        FirebaseApp.getInstance();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Events are only logged here, while real Firebase Analytics uploads them.
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}
