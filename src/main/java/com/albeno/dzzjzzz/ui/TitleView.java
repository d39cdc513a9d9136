/*
 * Title bar that puts "〈" before the title and finishes its activity when tapped. Its context must
 * be an Activity, or the cast in onClick fails.
 */
package com.albeno.dzzjzzz.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TitleView extends TextView implements View.OnClickListener {
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        setText("〈  " + title);
    }

    public void onClick(View v) {
        ((Activity) getContext()).finish();
    }
}
