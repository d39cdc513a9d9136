/*
 * Shows a short toast through the application context, so it works without an activity at hand.
 */
package com.albeno.dzzjzzz.i;

import android.widget.Toast;

import com.albeno.dzzjzzz.app.App;

public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
