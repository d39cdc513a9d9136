/*
 * Asks whether to log out. The positive button passes its own view to confirmListener, and the
 * negative button only dismisses. confirmListener must be set before the user confirms.
 */
package com.albeno.dzzjzzz.c;

import android.app.AlertDialog;
import android.content.*;
import android.view.View;

public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public View.OnClickListener confirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        setMessage("确定要退出登录吗？");
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public void onClick(DialogInterface dialog, int which) {
        confirmListener.onClick(getButton(which));
    }
}
