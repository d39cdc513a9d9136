/*
 * Singleton that fetches update info and decides whether to prompt for it. An update is valid when
 * its versionCode is higher than the installed one. A prompt is due only until setPrompted has
 * been called once in this process.
 */
package com.albeno.dzzjzzz.e;

import com.albeno.dzzjzzz.app.App;
import com.albeno.dzzjzzz.i.HttpUtil;
import com.albeno.dzzjzzz.model.UpdateInfo;

public class UpdateManager {
    public interface UpdateListener {
        void onUpdateInfo(UpdateInfo updateInfo);
    }

    private static final UpdateManager instance = new UpdateManager();
    private UpdateInfo updateInfo;
    private boolean prompted;

    public static UpdateManager getInstance() {
        return instance;
    }

    public void checkUpdate(UpdateListener listener) {
        HttpUtil.post("update", UpdateInfo.class, new HttpUtil.Callback<UpdateInfo>() {
            public void onResult(UpdateInfo result) {
                // Stored even when null, so a failed check clears an earlier result and
                // hasValidUpdate becomes false.
                updateInfo = result;
                listener.onUpdateInfo(result);
            }
        });
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public boolean hasValidUpdate() {
        // E.g. a server code of 2 against an installed 1 gives true; equal codes give false.
        return updateInfo != null && updateInfo.versionCode > App.getInstance().packageInfo.versionCode;
    }

    public boolean needPrompt() {
        return !prompted && hasValidUpdate();
    }

    public void setPrompted() {
        prompted = true;
    }
}
