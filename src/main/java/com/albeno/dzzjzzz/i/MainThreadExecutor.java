/*
 * Singleton that runs tasks on the main thread after a delay, through a Handler bound to the main
 * Looper. Binding to the main Looper explicitly means the class can be loaded from any thread.
 */
package com.albeno.dzzjzzz.i;

import android.os.*;

public class MainThreadExecutor {
    private static final MainThreadExecutor instance = new MainThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadExecutor getInstance() {
        return instance;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
