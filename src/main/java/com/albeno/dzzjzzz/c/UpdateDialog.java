/*
 * Offers the update that UpdateManager fetched last. The title carries the version name, the body
 * shows its notes, and "更新" opens the download url in a viewer. Showing the dialog marks the
 * update as prompted, so needPrompt turns false.
 */
package com.albeno.dzzjzzz.c;

import android.app.AlertDialog;
import android.content.*;
import android.net.Uri;

import com.albeno.dzzjzzz.e.UpdateManager;
import com.albeno.dzzjzzz.model.UpdateInfo;

public class UpdateDialog extends AlertDialog implements DialogInterface.OnClickListener {
    /**
     * Read when the dialog is constructed, so checkUpdate must already have stored a non-null
     * result.
     */
    private final UpdateInfo info = UpdateManager.getInstance().getUpdateInfo();

    public UpdateDialog(Context context) {
        super(context);
        setTitle("发现新版本 " + info.versionName);
        setMessage(info.content);
        setButton(BUTTON_POSITIVE, "更新", this);
        setButton(BUTTON_NEGATIVE, "稍后", (OnClickListener) null);
    }

    public void onClick(DialogInterface dialog, int which) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
    }

    public void show() {
        super.show();
        UpdateManager.getInstance().setPrompted();
    }
}
