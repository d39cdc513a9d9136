/*
 * Singleton that opens the customer-service page: the server_url resource with "service" appended,
 * shown through an ACTION_VIEW intent.
 */
package com.albeno.dzzjzzz.d;

import android.content.Intent;
import android.net.Uri;

import com.albeno.dzzjzzz.R;
import com.albeno.dzzjzzz.app.App;

public class CustomerServiceManager {
    private static final CustomerServiceManager instance = new CustomerServiceManager();

    public static CustomerServiceManager getInstance() {
        return instance;
    }

    public void openCustomerService() {
        Uri uri = Uri.parse(App.getInstance().getString(R.string.server_url) + "service");
        // Started from the application context, which has no task of its own; that is why
        // FLAG_ACTIVITY_NEW_TASK is added.
        App.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
