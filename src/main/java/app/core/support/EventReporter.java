/*
 * Sends an analytics event to Firebase Analytics. logEvent turns a parameter map into a Bundle,
 * and logBundleEvent is the only place that reaches the Firebase instance.
 */
package app.core.support;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.App;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    public static void logEvent(String name, HashMap<String, Object> params) {
        Bundle bundle = new Bundle();
        // Every value goes in through String.valueOf, so 3 becomes "3" and null becomes "null". A
        // null map logs the event with an empty bundle.
        if (params != null)
            for (Map.Entry<String, Object> e : params.entrySet())
                bundle.putString(e.getKey(), String.valueOf(e.getValue()));
        logBundleEvent(name, bundle);
    }

    public static void logBundleEvent(String name, Bundle bundle) {
        FirebaseAnalytics.getInstance(App.getInstance()).logEvent(name, bundle);
    }
}
