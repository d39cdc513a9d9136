/*
 * Vertical LinearLayout that appends HorizontalItemView rows in the order they are added, so row i
 * is child i.
 */
package com.albeno.dzzjzzz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HorizontalItemListView extends LinearLayout {
    public HorizontalItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addItem(HorizontalItemView view) {
        addView(view);
    }
}
