/*
 * Feedback page with a text box and a submit button that posts the trimmed text to "feedback";
 * blank input shows a toast instead. Any non-null reply, even false, thanks the user and closes
 * the page. A failed request leaves the page open so the user can try again.
 */
package com.albeno.dzzjzzz.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.albeno.dzzjzzz.app.BaseActivity;
import com.albeno.dzzjzzz.i.*;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, HttpUtil.Callback<Boolean> {
    private EditText feedbackEdit;

    public void onClick(View v) {
        String text = feedbackEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("请输入反馈内容");
            return;
        }
        HttpUtil.post("feedback", Boolean.class, this, "text", text);
    }

    public void onResult(Boolean result) {
        if (result != null) {
            ToastUtil.show("感谢您的反馈");
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackEdit = new EditText(this);
        feedbackEdit.setHint("请输入您的意见或建议");
        setContentViews(feedbackEdit, newButton("提交", this));
    }
}
