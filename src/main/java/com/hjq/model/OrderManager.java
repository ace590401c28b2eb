/*
 * Holds the last order list the server returned and hands it to callers. getCacheOrderList posts
 * order/list and replaces the list on success, or hands back the kept one on failure, so callers
 * get an answer either way. initActivityLifecycle hooks one activity so that each time it resumes,
 * the kept list refreshes in the background.
 */
package com.hjq.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.mainfun.MainFun;
import com.hjq.http.model2.HttpData;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's withdraw orders from the coin server, kept, and refreshed whenever the watched
 * activity resumes.
 */
public class OrderManager {
    public static final OrderManager INSTANCE = new OrderManager();
    /**
     * Starts empty, so a failure before any success hands back an empty list.
     */
    private List<Order> orders = new ArrayList<>();
    private Application.ActivityLifecycleCallbacks callbacks;

    public static class Order {
        private int id;
        private double cash;
        private String currencyCode;
        private String channelName;
        /**
         * Gson fills these from each entry of the order/list answer, by field name.
         */
        private String status;

        @Override
        public String toString() {
            // For id 7, currencyCode USD, cash 1234.5, channelName Bank and status done, this
            // reads "#7  USD1,234.50  Bank  done".
            return "#" + id + "  " + currencyCode + MainFun.getInstance().getMoneyByFormat(cash, false)
                    + "  " + channelName + "  " + status;
        }
    }

    /**
     * Only one activity is watched at a time, because callbacks from an earlier call are
     * unregistered first. They stay registered after the activity is destroyed, until the next
     * call replaces them.
     */
    public void initActivityLifecycle(Activity activity) {
        Application app = activity.getApplication();
        if (callbacks != null)
            app.unregisterActivityLifecycleCallbacks(callbacks);
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                // Matches the activity by identity. The null owner means the answer is always
                // delivered, and the callback ignores the list because only the kept copy matters.
                if (a == activity)
                    getCacheOrderList(null, true, list -> null);
            }

            @Override public void onActivityCreated(Activity a, Bundle state) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
            @Override public void onActivityDestroyed(Activity a) {}
        };
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Fetches the orders; on failure the kept list is handed back.
     */
    public void getCacheOrderList(LifecycleOwner owner, boolean refresh, Function1<List<Order>, Object> callback) {
        // The request body is empty apart from the tk that post adds. When the answer is
        // delivered, the callback runs on the main thread with the new list or the kept one.
        MainFun.getInstance().post(owner, "order/list", new JsonObject(), JsonArray.class,
                new OnHttpListener<HttpData<JsonArray>>() {
                    @Override
                    public void onSucceed(HttpData<JsonArray> result) {
                        // The whole list is replaced, never merged.
                        orders = new Gson().fromJson(result.getData(), new TypeToken<List<Order>>() {}.getType());
                        callback.invoke(orders);
                    }

                    @Override
                    public void onFail(Exception e) {
                        callback.invoke(orders);
                    }
                });
    }
}
