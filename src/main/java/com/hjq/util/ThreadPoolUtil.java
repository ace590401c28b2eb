/*
 * Provides a shared pool of four background threads and a way to post work back to the main
 * thread.
 */
package com.hjq.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    /**
     * The threads are daemon threads named "coin-http", so queued work does not keep the process
     * alive. A fifth task submitted at the same time waits in the pool's queue.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "coin-http");
        t.setDaemon(true);
        return t;
    });

    public static void runOnUiThread(Runnable r) {
        // A new Handler on the main Looper is made for each call. The runnable is always queued,
        // even when the call comes from the main thread.
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void execute(Runnable r) {
        pool.execute(r);
    }
}
