/*
 * Login page with one button that starts a login by device id. It watches the shared user LiveData
 * and closes itself once a user with a non-empty userName arrives.
 */
package com.albeno.dzzjzzz.page;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.view.View;

import com.albeno.dzzjzzz.app.BaseActivity;
import com.albeno.dzzjzzz.d.UserInfo;
import com.albeno.dzzjzzz.vm.UserInfoModel;

public class CommonLoginActivity extends BaseActivity implements View.OnClickListener {
    public void onClick(View v) {
        UserInfoModel.getInstance().autoLogin();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViews(newButton("一键登录", this));
        // Bound to this activity's lifecycle, so updates stop once it is destroyed. The current
        // empty user is delivered at start and fails the isLoggedIn check.
        UserInfoModel.getInstance().getUserInfoLiveData().observe(this, new Observer<UserInfo>() {
            public void onChanged(UserInfo userInfo) {
                if (UserInfoModel.getInstance().isLoggedIn()) {
                    finish();
                }
            }
        });
    }
}
