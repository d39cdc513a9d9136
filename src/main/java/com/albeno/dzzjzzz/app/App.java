/*
 * Application entry point. It keeps itself in a static field for global lookups, reads its own
 * package info, and starts the product download at launch.
 */
package com.albeno.dzzjzzz.app;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.albeno.dzzjzzz.i.LogUtil;
import com.albeno.dzzjzzz.vm.ZygoteVM;

public class App extends Application {
    private static App instance;
    public PackageInfo packageInfo;

    public static App getInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        // Set first, because loadProducts below reaches HttpUtil, which reads server_url through
        // App.getInstance().
        instance = this;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            LogUtil.d("App_", e.toString());
        }
        ZygoteVM.getInstance().loadProducts();
    }
}
