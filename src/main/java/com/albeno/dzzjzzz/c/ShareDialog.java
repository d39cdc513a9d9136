/*
 * One-button dialog with a fixed invitation; pressing it sends that text as a plain-text
 * ACTION_SEND intent from the dialog's context.
 */
package com.albeno.dzzjzzz.c;

import android.app.AlertDialog;
import android.content.*;

public class ShareDialog extends AlertDialog implements DialogInterface.OnClickListener {
    /**
     * The same text is both the shown message and the shared EXTRA_TEXT, so the two always match.
     */
    private static final String INVITATION = "我在用证件照制作拍证件照，快来试试吧！";

    public ShareDialog(Context context) {
        super(context);
        setMessage(INVITATION);
        setButton(BUTTON_POSITIVE, "分享", this);
    }

    public void onClick(DialogInterface dialog, int which) {
        getContext().startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, INVITATION));
    }
}
