/*
 * Base for pages built in code. It hides the window title unless a subclass opts in, stacks the
 * given views vertically as the whole content, and makes buttons already wired to a listener.
 */
package com.albeno.dzzjzzz.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

public class BaseActivity extends FragmentActivity {
    protected boolean shouldShowTitleBar() {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, which subclasses do after
        // super.onCreate.
        if (!shouldShowTitleBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
    }

    // 权限结果交给 onActivityResult 里的检查
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Subclasses handling onActivityResult must accept RESULT_CANCELED with null data here;
        // requestCode is the permission request's code.
        onActivityResult(requestCode, RESULT_CANCELED, null);
    }

    protected void setContentViews(View... views) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Views are added in argument order, so the view at argument i becomes child i of this
        // layout.
        for (View view : views) {
            layout.addView(view);
        }
        setContentView(layout);
    }

    protected Button newButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
