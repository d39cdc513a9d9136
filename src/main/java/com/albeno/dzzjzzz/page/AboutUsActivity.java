/*
 * Shows the app name followed by the installed version name in one text view.
 */
package com.albeno.dzzjzzz.page;

import android.os.Bundle;
import android.widget.TextView;

import com.albeno.dzzjzzz.R;
import com.albeno.dzzjzzz.app.*;

public class AboutUsActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // packageInfo is filled in App.onCreate.
        textView.setText(getString(R.string.app_name) + " " + App.getInstance().packageInfo.versionName);
        setContentViews(textView);
    }
}
