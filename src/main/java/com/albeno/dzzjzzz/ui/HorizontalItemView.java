/*
 * Text row with 48 px padding left and right and 32 px top and bottom; its text comes from a
 * string resource id.
 */
package com.albeno.dzzjzzz.ui;

import android.content.Context;
import android.widget.TextView;

public class HorizontalItemView extends TextView {
    public HorizontalItemView(Context context) {
        super(context);
        setPadding(48, 32, 48, 32);
    }

    public void setItemText(int stringId) {
        setText(stringId);
    }
}
