/*
 * Order confirmation page. start() packs a display line, a photo URL and the pending PayOrderInfo
 * into the intent. onCreate shows the photo, the line and an address box. Submitting stores the
 * trimmed address in the order and opens a PayPopupWindow under the button; an empty address only
 * shows a toast.
 */
package com.albeno.dzzjzzz.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.*;

import com.albeno.dzzjzzz.app.BaseActivity;
import com.albeno.dzzjzzz.i.ToastUtil;
import com.albeno.dzzjzzz.model.*;
import com.bumptech.glide.Glide;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    private EditText addressEdit;

    public static void start(Activity activity, IDPhotoProduct product, IDPhotoItem photoFormat, String url, PayOrderInfo payOrderInfo) {
        // E.g. title "二寸", size "413x579", product "冲印证件照" at "20.00" gives "二寸  413x579" plus a
        // newline plus "冲印证件照  ¥20.00".
        String info = photoFormat.title + "  " + photoFormat.size + "\n" + product.name + "  ¥" + product.price;
        activity.startActivity(new Intent(activity, ConfirmOrderActivity.class).putExtra("KEY_INFO", info)
                .putExtra("KEY_URL", url).putExtra("KEY_PAY_ORDER_INFO", payOrderInfo));
    }

    public void onClick(View v) {
        PayOrderInfo payOrderInfo = (PayOrderInfo) getIntent().getSerializableExtra("KEY_PAY_ORDER_INFO");
        // Trimmed before the check, so an address of only spaces counts as empty.
        payOrderInfo.address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(payOrderInfo.address)) {
            ToastUtil.show("请填写收货地址");
            return;
        }
        PayPopupWindow payPopupWindow = new PayPopupWindow(this);
        payPopupWindow.setOrderInfo(payOrderInfo);
        // Anchored directly below the clicked button, with no offset.
        payPopupWindow.getPopupWindow().showAsDropDown(v, 0, 0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photoImage = new ImageView(this);
        // Glide loads in the background, so the image view stays blank until the picture arrives.
        Glide.with(this).load(getIntent().getStringExtra("KEY_URL")).into(photoImage);
        TextView infoText = new TextView(this);
        infoText.setText(getIntent().getStringExtra("KEY_INFO"));
        addressEdit = new EditText(this);
        addressEdit.setHint("请输入收货地址");
        setContentViews(photoImage, infoText, addressEdit, newButton("提交订单", this));
    }
}
