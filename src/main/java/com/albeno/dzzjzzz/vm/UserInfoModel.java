/*
 * Singleton that owns the current user as LiveData, which always holds a UserInfo. The constructor
 * and logout put an empty one there, and a successful login reply replaces it. A user counts as
 * logged in when userName is non-empty.
 */
package com.albeno.dzzjzzz.vm;

import android.arch.lifecycle.MutableLiveData;
import android.provider.Settings;
import android.text.TextUtils;

import com.albeno.dzzjzzz.app.App;
import com.albeno.dzzjzzz.d.UserInfo;
import com.albeno.dzzjzzz.i.HttpUtil;

public class UserInfoModel implements HttpUtil.Callback<UserInfo> {
    private static final UserInfoModel instance = new UserInfoModel();
    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();

    private UserInfoModel() {
        logout();
    }

    public static UserInfoModel getInstance() {
        return instance;
    }

    public MutableLiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public boolean isLoggedIn() {
        // getValue cannot be null here, because the constructor sets an empty user before the
        // instance is handed out.
        return !TextUtils.isEmpty(userInfoLiveData.getValue().userName);
    }

    // 用设备 id 登录
    public void autoLogin() {
        HttpUtil.post("login", UserInfo.class, this, "deviceId",
                "" + Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public void onResult(UserInfo result) {
        // A failed login keeps whatever user was there, e.g. the empty one after logout.
        if (result != null) {
            userInfoLiveData.setValue(result);
        }
    }

    public void logout() {
        userInfoLiveData.setValue(new UserInfo());
    }
}
